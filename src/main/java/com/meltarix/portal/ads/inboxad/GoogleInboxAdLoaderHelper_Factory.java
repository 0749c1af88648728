/*
 * Dagger factory that builds GoogleInboxAdLoaderHelper from a context, an InboxAdDao and a
 * RestUiController, either through stored providers via get or directly via newInstance.
 */
package com.meltarix.portal.ads.inboxad;

import android.content.Context;

import com.meltarix.portal.adapter.RestUiController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleInboxAdLoaderHelper_Factory implements Factory<GoogleInboxAdLoaderHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<InboxAdDao> inboxAdDaoProvider;

  private final Provider<RestUiController> restUiControllerProvider;

  public GoogleInboxAdLoaderHelper_Factory(Provider<Context> contextProvider,
      Provider<InboxAdDao> inboxAdDaoProvider,
      Provider<RestUiController> restUiControllerProvider) {
    this.contextProvider = contextProvider;
    this.inboxAdDaoProvider = inboxAdDaoProvider;
    this.restUiControllerProvider = restUiControllerProvider;
  }

  @Override
  public GoogleInboxAdLoaderHelper get() {
    // Providers are queried in constructor order (context, DAO, controller) on every call, and a
    // new helper is returned each time with nothing cached here.
    return new GoogleInboxAdLoaderHelper(contextProvider.get(), inboxAdDaoProvider.get(), restUiControllerProvider.get());
  }

  public static GoogleInboxAdLoaderHelper_Factory create(Provider<Context> contextProvider,
      Provider<InboxAdDao> inboxAdDaoProvider,
      Provider<RestUiController> restUiControllerProvider) {
    // Equivalent to the public constructor; it only offers a static entry point taking the same
    // three providers.
    return new GoogleInboxAdLoaderHelper_Factory(contextProvider, inboxAdDaoProvider, restUiControllerProvider);
  }

  public static GoogleInboxAdLoaderHelper newInstance(Context context, InboxAdDao inboxAdDao,
      RestUiController restUiController) {
    return new GoogleInboxAdLoaderHelper(context, inboxAdDao, restUiController);
  }
}
