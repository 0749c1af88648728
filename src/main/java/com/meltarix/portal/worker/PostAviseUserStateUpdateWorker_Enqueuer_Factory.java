/*
 * Builds PostAviseUserStateUpdateWorker.Enqueuer objects for Dagger. Each get() call reads a
 * Context from the provider and hands it to newInstance, so every call returns a new Enqueuer.
 * create() only wraps the provider and reads no Context until get() is called.
 */
package com.meltarix.portal.worker;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PostAviseUserStateUpdateWorker_Enqueuer_Factory implements Factory<PostAviseUserStateUpdateWorker.Enqueuer> {
  private final Provider<Context> contextProvider;

  public PostAviseUserStateUpdateWorker_Enqueuer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PostAviseUserStateUpdateWorker.Enqueuer get() {
    return newInstance(contextProvider.get());
  }

  public static PostAviseUserStateUpdateWorker_Enqueuer_Factory create(Provider<Context> contextProvider) {
    return new PostAviseUserStateUpdateWorker_Enqueuer_Factory(contextProvider);
  }

  public static PostAviseUserStateUpdateWorker.Enqueuer newInstance(Context context) {
    return new PostAviseUserStateUpdateWorker.Enqueuer(context);
  }
}
