/*
 * Supplies EventBusToRxJavaConverter to the Dagger graph; get and newInstance both call its
 * no-argument constructor, so every request yields a new object.
 */
package com.meltarix.portal.android.onlinestorage.search;

import dagger.internal.Factory;

public final class EventBusToRxJavaConverter_Factory implements Factory<EventBusToRxJavaConverter> {
  public EventBusToRxJavaConverter_Factory() {
  }

  @Override
  public EventBusToRxJavaConverter get() {
    return newInstance();
  }

  public static EventBusToRxJavaConverter_Factory create() {
    return new EventBusToRxJavaConverter_Factory();
  }

  public static EventBusToRxJavaConverter newInstance() {
    return new EventBusToRxJavaConverter();
  }
}
