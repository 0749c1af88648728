/*
 * Dagger factory for SocialMediaFolder, which needs no arguments: get() and newInstance() each
 * build a new SocialMediaFolder per call, and create() returns a new factory.
 */
package com.meltarix.portal.core.restmail.sync.virtualfolder.folders;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SocialMediaFolder_Factory implements Factory<SocialMediaFolder> {
  public SocialMediaFolder_Factory() {
  }

  @Override
  public SocialMediaFolder get() {
    return newInstance();
  }

  public static SocialMediaFolder_Factory create() {
    return new SocialMediaFolder_Factory();
  }

  public static SocialMediaFolder newInstance() {
    return new SocialMediaFolder();
  }
}
