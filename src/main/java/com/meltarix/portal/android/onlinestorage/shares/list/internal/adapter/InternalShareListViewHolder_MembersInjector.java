/*
 * Sets the share labels provider of an InternalShareListViewHolder for Dagger. create wraps the
 * provider, and injectMembers asks it for a value on every call and assigns the field.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.internal.adapter;

import com.meltarix.portal.android.onlinestorage.shares.ShareLabelsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InternalShareListViewHolder_MembersInjector implements MembersInjector<InternalShareListViewHolder> {
  private final Provider<ShareLabelsProvider> shareLabelsProviderProvider;

  public InternalShareListViewHolder_MembersInjector(Provider<ShareLabelsProvider> shareLabelsProviderProvider) {
    this.shareLabelsProviderProvider = shareLabelsProviderProvider;
  }

  public static MembersInjector<InternalShareListViewHolder> create(Provider<ShareLabelsProvider> shareLabelsProviderProvider) {
    return new InternalShareListViewHolder_MembersInjector(shareLabelsProviderProvider);
  }

  @Override
  public void injectMembers(InternalShareListViewHolder instance) {
    injectShareLabelsProvider(instance, shareLabelsProviderProvider.get());
  }

  /**
   * Assigns the field directly, so the field must be visible from this package; it can also be
   * called alone to set the field without a provider.
   */
  public static void injectShareLabelsProvider(InternalShareListViewHolder instance, ShareLabelsProvider shareLabelsProvider) {
    instance.shareLabelsProvider = shareLabelsProvider;
  }
}
