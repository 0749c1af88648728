/*
 * Supplies OnlineStorageIntentResolver instances to Dagger.
 */
package com.meltarix.portal.android.onlinestorage.modules;

import dagger.internal.Factory;

/**
 * Dagger factory for OnlineStorageIntentResolver, which needs nothing; every get() builds a new
 * one.
 */
public final class OnlineStorageIntentResolver_Factory implements Factory<OnlineStorageIntentResolver> {
  @Override
  public OnlineStorageIntentResolver get() {
    return newInstance();
  }

  public static OnlineStorageIntentResolver_Factory create() {
    // Every caller of create() gets the same factory object.
    return InstanceHolder.INSTANCE;
  }

  public static OnlineStorageIntentResolver newInstance() {
    return new OnlineStorageIntentResolver();
  }

  private static final class InstanceHolder {
    /**
     * The holder class defers creating the single factory until create() is first called, and
     * class initialization makes that creation happen only once.
     */
    private static final OnlineStorageIntentResolver_Factory INSTANCE = new OnlineStorageIntentResolver_Factory();
  }
}
