/*
 * Dagger factory for UriParser, which has no dependencies. create always returns one shared
 * factory, held lazily by InstanceHolder, while get and newInstance return a new UriParser on each
 * call.
 */
package com.meltarix.portal.android.mail.compose.helper;


import dagger.internal.Factory;

public final class UriParser_Factory implements Factory<UriParser> {
  @Override
  public UriParser get() {
    return newInstance();
  }

  public static UriParser_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UriParser newInstance() {
    return new UriParser();
  }

  private static final class InstanceHolder {
    private static final UriParser_Factory INSTANCE = new UriParser_Factory();
  }
}
