/*
 * Has no dependencies, so get and newInstance both just call the no-argument constructor.
 */
package com.meltarix.portal.android.onlinestorage.config;


import dagger.internal.Factory;

/**
 * Dagger factory that builds a new PreferencesToRxJavaConverter on each get().
 */
public final class PreferencesToRxJavaConverter_Factory implements Factory<PreferencesToRxJavaConverter> {
  @Override
  public PreferencesToRxJavaConverter get() {
    return newInstance();
  }

  public static PreferencesToRxJavaConverter_Factory create() {
    // Returns a fresh factory on every call. The factory holds no state.
    return new PreferencesToRxJavaConverter_Factory();
  }

  public static PreferencesToRxJavaConverter newInstance() {
    return new PreferencesToRxJavaConverter();
  }
}
