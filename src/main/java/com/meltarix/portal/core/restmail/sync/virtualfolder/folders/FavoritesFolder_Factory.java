/*
 * Dagger factory for FavoritesFolder, which takes no constructor arguments: get() and
 * newInstance() build a new one on each call, and create() returns a new factory.
 */
package com.meltarix.portal.core.restmail.sync.virtualfolder.folders;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FavoritesFolder_Factory implements Factory<FavoritesFolder> {
  public FavoritesFolder_Factory() {
  }

  @Override
  public FavoritesFolder get() {
    return newInstance();
  }

  public static FavoritesFolder_Factory create() {
    return new FavoritesFolder_Factory();
  }

  public static FavoritesFolder newInstance() {
    return new FavoritesFolder();
  }
}
