/*
 * Supplies AutoUploadResumingWorker.Enqueuer instances, each built around the Context the provider
 * returns when get() is called. The factory holds no enqueuer of its own.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AutoUploadResumingWorker.Enqueuer; every get() builds a new enqueuer.
 */
public final class AutoUploadResumingWorker_Enqueuer_Factory implements Factory<AutoUploadResumingWorker.Enqueuer> {
  private final Provider<Context> contextProvider;

  public AutoUploadResumingWorker_Enqueuer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AutoUploadResumingWorker.Enqueuer get() {
    // The Context is read from the provider on each call rather than held by the factory.
    return newInstance(contextProvider.get());
  }

  public static AutoUploadResumingWorker_Enqueuer_Factory create(Provider<Context> contextProvider) {
    return new AutoUploadResumingWorker_Enqueuer_Factory(contextProvider);
  }

  /**
   * Used by get(), and callable directly where a Context is already at hand.
   */
  public static AutoUploadResumingWorker.Enqueuer newInstance(Context ctx) {
    return new AutoUploadResumingWorker.Enqueuer(ctx);
  }
}
