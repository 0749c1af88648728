/*
 * Sets shareNotificationsManager on a ResourceBrowserFragment from a Dagger Provider, taking a
 * value from the provider on each injectMembers call.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist;

import com.meltarix.portal.android.onlinestorage.push.ShareNotificationsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResourceBrowserFragment_MembersInjector implements MembersInjector<ResourceBrowserFragment> {
  private final Provider<ShareNotificationsManager> shareNotificationsManagerProvider;

  public ResourceBrowserFragment_MembersInjector(Provider<ShareNotificationsManager> shareNotificationsManagerProvider) {
    this.shareNotificationsManagerProvider = shareNotificationsManagerProvider;
  }

  public static MembersInjector<ResourceBrowserFragment> create(Provider<ShareNotificationsManager> shareNotificationsManagerProvider) {
    return new ResourceBrowserFragment_MembersInjector(shareNotificationsManagerProvider);
  }

  @Override
  public void injectMembers(ResourceBrowserFragment instance) {
    injectShareNotificationsManager(instance, shareNotificationsManagerProvider.get());
  }

  public static void injectShareNotificationsManager(ResourceBrowserFragment instance, ShareNotificationsManager shareNotificationsManager) {
    // Writes the public backing field of the lateinit property; reading that property before this
    // runs throws.
    instance.shareNotificationsManager = shareNotificationsManager;
  }
}
