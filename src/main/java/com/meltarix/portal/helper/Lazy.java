package com.meltarix.portal.helper;

/** A value computed only when it is read. */
public interface Lazy<T> {
    T get();
}
