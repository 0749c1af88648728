/*
 * Fills the ShareExpirityDecider and ShareLabelsProvider fields of ExternalShareListViewHolder for
 * Dagger from two stored Providers. The view holder receives them after it is built, so it can use
 * them only once injectMembers, or both static inject methods, have run.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.external.adapter;

import com.meltarix.portal.android.onlinestorage.shares.ShareExpirityDecider;
import com.meltarix.portal.android.onlinestorage.shares.ShareLabelsProvider;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ExternalShareListViewHolder_MembersInjector implements MembersInjector<ExternalShareListViewHolder> {
  private final Provider<ShareExpirityDecider> shareExpirityDeciderProvider;

  private final Provider<ShareLabelsProvider> shareLabelsProviderProvider;

  public ExternalShareListViewHolder_MembersInjector(Provider<ShareExpirityDecider> shareExpirityDeciderProvider, Provider<ShareLabelsProvider> shareLabelsProviderProvider) {
    this.shareExpirityDeciderProvider = shareExpirityDeciderProvider;
    this.shareLabelsProviderProvider = shareLabelsProviderProvider;
  }

  public static MembersInjector<ExternalShareListViewHolder> create(Provider<ShareExpirityDecider> shareExpirityDeciderProvider, Provider<ShareLabelsProvider> shareLabelsProviderProvider) {
    return new ExternalShareListViewHolder_MembersInjector(shareExpirityDeciderProvider, shareLabelsProviderProvider);
  }

  @Override
  public void injectMembers(ExternalShareListViewHolder instance) {
    // Both providers are asked again for every view holder injected, the expiry decider first, so
    // each holder gets whatever the providers return at that moment.
    injectShareExpirityDecider(instance, shareExpirityDeciderProvider.get());
    injectShareLabelsProvider(instance, shareLabelsProviderProvider.get());
  }

  /**
   * A bare field write, so the view holder's fields cannot be private.
   */
  public static void injectShareExpirityDecider(ExternalShareListViewHolder instance, ShareExpirityDecider shareExpirityDecider) {
    instance.shareExpirityDecider = shareExpirityDecider;
  }

  public static void injectShareLabelsProvider(ExternalShareListViewHolder instance, ShareLabelsProvider shareLabelsProvider) {
    instance.shareLabelsProvider = shareLabelsProvider;
  }
}
