/*
 * Dagger factory for GeneralFolder: it has no dependencies, so get() and newInstance() both build
 * a new GeneralFolder per call, and create() makes a new factory.
 */
package com.meltarix.portal.core.restmail.sync.virtualfolder.folders;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GeneralFolder_Factory implements Factory<GeneralFolder> {
  public GeneralFolder_Factory() {
  }

  @Override
  public GeneralFolder get() {
    return newInstance();
  }

  public static GeneralFolder_Factory create() {
    return new GeneralFolder_Factory();
  }

  public static GeneralFolder newInstance() {
    return new GeneralFolder();
  }
}
