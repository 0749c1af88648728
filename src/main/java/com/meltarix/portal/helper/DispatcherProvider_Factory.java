/*
 * Supplies DispatcherProvider objects to Dagger's Factory interface; having no dependencies, it
 * needs no constructor arguments.
 */
package com.meltarix.portal.helper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DispatcherProvider_Factory implements Factory<DispatcherProvider> {
  public DispatcherProvider_Factory() {
  }

  @Override
  public DispatcherProvider get() {
    // Nothing is cached, so each call builds a new one.
    return newInstance();
  }

  public static DispatcherProvider_Factory create() {
    return new DispatcherProvider_Factory();
  }

  public static DispatcherProvider newInstance() {
    return new DispatcherProvider();
  }
}
