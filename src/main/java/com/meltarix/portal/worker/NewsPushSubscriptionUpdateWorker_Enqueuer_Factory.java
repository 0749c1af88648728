/*
 * Dagger factory for the nested NewsPushSubscriptionUpdateWorker.Enqueuer. Each get() takes a
 * Context from the provider and passes it to newInstance(), which calls the Enqueuer's
 * constructor, so every call builds a new Enqueuer.
 */
package com.meltarix.portal.worker;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NewsPushSubscriptionUpdateWorker_Enqueuer_Factory implements Factory<NewsPushSubscriptionUpdateWorker.Enqueuer> {
  private final Provider<Context> contextProvider;

  public NewsPushSubscriptionUpdateWorker_Enqueuer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NewsPushSubscriptionUpdateWorker.Enqueuer get() {
    return newInstance(contextProvider.get());
  }

  public static NewsPushSubscriptionUpdateWorker_Enqueuer_Factory create(Provider<Context> contextProvider) {
    return new NewsPushSubscriptionUpdateWorker_Enqueuer_Factory(contextProvider);
  }

  public static NewsPushSubscriptionUpdateWorker.Enqueuer newInstance(Context context) {
    // Callers that already hold a Context can build an Enqueuer through this method without a
    // provider.
    return new NewsPushSubscriptionUpdateWorker.Enqueuer(context);
  }
}
