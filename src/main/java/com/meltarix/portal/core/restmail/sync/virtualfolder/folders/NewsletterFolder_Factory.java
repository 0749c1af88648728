/*
 * Dagger factory for NewsletterFolder, built without arguments: get() and newInstance() each
 * return a new NewsletterFolder on every call, and create() returns a new factory.
 */
package com.meltarix.portal.core.restmail.sync.virtualfolder.folders;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NewsletterFolder_Factory implements Factory<NewsletterFolder> {
  public NewsletterFolder_Factory() {
  }

  @Override
  public NewsletterFolder get() {
    return newInstance();
  }

  public static NewsletterFolder_Factory create() {
    return new NewsletterFolder_Factory();
  }

  public static NewsletterFolder newInstance() {
    return new NewsletterFolder();
  }
}
