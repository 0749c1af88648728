/*
 * Builds MediaObservingServiceController for Dagger from a Context provider. get fetches a Context
 * and passes it to newInstance, returning a new controller on each call. The constructor and
 * create only store the provider.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaObservingServiceController_Factory implements Factory<MediaObservingServiceController> {
  private final Provider<Context> contextProvider;

  public MediaObservingServiceController_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MediaObservingServiceController get() {
    return newInstance(contextProvider.get());
  }

  public static MediaObservingServiceController_Factory create(Provider<Context> contextProvider) {
    return new MediaObservingServiceController_Factory(contextProvider);
  }

  /**
   * Direct construction for callers that already hold a Context.
   */
  public static MediaObservingServiceController newInstance(Context context) {
    return new MediaObservingServiceController(context);
  }
}
