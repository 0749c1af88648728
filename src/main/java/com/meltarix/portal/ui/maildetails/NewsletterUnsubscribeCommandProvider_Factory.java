/*
 * A Dagger Factory for NewsletterUnsubscribeCommandProvider, which takes no dependencies. get and
 * newInstance both call its no-argument constructor, so every call returns a new, separate object.
 */
package com.meltarix.portal.ui.maildetails;

import dagger.internal.Factory;

/**
 * Builds NewsletterUnsubscribeCommandProvider from its constructor arguments.
 */
public final class NewsletterUnsubscribeCommandProvider_Factory implements Factory<NewsletterUnsubscribeCommandProvider> {
  public NewsletterUnsubscribeCommandProvider_Factory() {
  }

  @Override
  public NewsletterUnsubscribeCommandProvider get() {
    return newInstance();
  }

  public static NewsletterUnsubscribeCommandProvider_Factory create() {
    return new NewsletterUnsubscribeCommandProvider_Factory();
  }

  public static NewsletterUnsubscribeCommandProvider newInstance() {
    return new NewsletterUnsubscribeCommandProvider();
  }
}
