/*
 * Supplies a new MagazineIntentResolver on every get call; the resolver takes no dependencies, so
 * the factory holds no state and create always returns a fresh factory.
 */
package com.meltarix.portal.magazine;

import dagger.internal.Factory;

/**
 * Builds MagazineIntentResolver from its constructor arguments.
 */
public final class MagazineIntentResolver_Factory implements Factory<MagazineIntentResolver> {
  public MagazineIntentResolver_Factory() {
  }

  @Override
  public MagazineIntentResolver get() {
    return newInstance();
  }

  public static MagazineIntentResolver_Factory create() {
    return new MagazineIntentResolver_Factory();
  }

  public static MagazineIntentResolver newInstance() {
    return new MagazineIntentResolver();
  }
}
