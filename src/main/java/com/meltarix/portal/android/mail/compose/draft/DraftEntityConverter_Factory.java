/*
 * Creates a new DraftEntityConverter on every get(). The factory itself has no state, so create()
 * returns one shared instance held in a nested class that is loaded on first use.
 */
package com.meltarix.portal.android.mail.compose.draft;


import dagger.internal.Factory;

public final class DraftEntityConverter_Factory implements Factory<DraftEntityConverter> {
  @Override
  public DraftEntityConverter get() {
    return newInstance();
  }

  public static DraftEntityConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DraftEntityConverter newInstance() {
    return new DraftEntityConverter();
  }

  private static final class InstanceHolder {
    private static final DraftEntityConverter_Factory INSTANCE = new DraftEntityConverter_Factory();
  }
}
