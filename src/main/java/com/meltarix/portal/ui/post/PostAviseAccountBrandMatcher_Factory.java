/*
 * Builds a new PostAviseAccountBrandMatcher on each get(), asking the Application provider once
 * per call. newInstance does the same with an Application already at hand.
 */
package com.meltarix.portal.ui.post;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds PostAviseAccountBrandMatcher from its constructor arguments.
 */
public final class PostAviseAccountBrandMatcher_Factory implements Factory<PostAviseAccountBrandMatcher> {
  private final Provider<Application> applicationProvider;

  public PostAviseAccountBrandMatcher_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PostAviseAccountBrandMatcher get() {
    // No instance is reused between calls.
    return newInstance(applicationProvider.get());
  }

  /**
   * Static form of the constructor, keeping the same provider.
   */
  public static PostAviseAccountBrandMatcher_Factory create(Provider<Application> applicationProvider) {
    return new PostAviseAccountBrandMatcher_Factory(applicationProvider);
  }

  public static PostAviseAccountBrandMatcher newInstance(Application application) {
    return new PostAviseAccountBrandMatcher(application);
  }
}
