/*
 * Builds MailListProcessor instances for Dagger's dependency graph. The factory keeps one Provider
 * for each of the eleven constructor dependencies. get() resolves all of them and passes them by
 * position to the MailListProcessor constructor, so every call produces a new processor. create()
 * is the static entry point that wraps a set of providers in a factory. newInstance() skips
 * providers and builds a processor straight from objects that are already resolved. Calls share no
 * state beyond the stored providers.
 */
package com.meltarix.portal.ui.maillist.viewmodel;

import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogRepo;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.FolderHelperWrapper;
import com.meltarix.portal.helper.contacts.ContactBadgeHelper;
import com.meltarix.portal.oneinbox.FolderLastVisitDateUpdater;
import com.meltarix.portal.pcl.MailPclMessageProvider;
import com.meltarix.portal.ui.maillist.MailListActionProvider;
import com.meltarix.portal.ui.maillist.oneinbox.OneInboxMailListRepo;
import com.meltarix.portal.ui.maillist.view.CategoryNavigationHelper;
import com.meltarix.portal.ui.maillist.viewmodel.converter.MailListInboxAdItemConverterFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MailListProcessor_Factory implements Factory<MailListProcessor> {
  /**
   * Each field holds a Provider that has not been resolved, and nothing is looked up until get()
   * runs. Whether a dependency is a shared instance or a fresh object is decided by the Provider
   * passed in, not by this class.
   */
  private final Provider<FolderHelperWrapper> folderHelperProvider;

  private final Provider<ContactBadgeHelper> contactBadgeHelperProvider;

  private final Provider<FolderProviderClient> folderProviderClientProvider;

  private final Provider<FolderLastVisitDateUpdater> folderLastVisitDateUpdaterProvider;

  /**
   * This field lacks the Provider suffix its neighbours carry, but it is still a
   * Provider<MailPclMessageProvider> and get() resolves it like the rest.
   */
  private final Provider<MailPclMessageProvider> mailPclMessageProvider;

  private final Provider<MailListInboxAdItemConverterFactory> converterFactoryProvider;

  private final Provider<TrustedDialogRepo> trustedDialogRepoProvider;

  private final Provider<MailListActionProvider> mailListActionProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<OneInboxMailListRepo> oneInboxMailListRepoProvider;

  private final Provider<CategoryNavigationHelper> categoryNavigationHelperProvider;

  /**
   * Stores the providers exactly as given and calls none of them, so building the factory touches
   * no dependency. A null provider only shows up later, as a NullPointerException in get().
   */
  public MailListProcessor_Factory(Provider<FolderHelperWrapper> folderHelperProvider,
      Provider<ContactBadgeHelper> contactBadgeHelperProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<FolderLastVisitDateUpdater> folderLastVisitDateUpdaterProvider,
      Provider<MailPclMessageProvider> mailPclMessageProvider,
      Provider<MailListInboxAdItemConverterFactory> converterFactoryProvider,
      Provider<TrustedDialogRepo> trustedDialogRepoProvider,
      Provider<MailListActionProvider> mailListActionProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<OneInboxMailListRepo> oneInboxMailListRepoProvider,
      Provider<CategoryNavigationHelper> categoryNavigationHelperProvider) {
    this.folderHelperProvider = folderHelperProvider;
    this.contactBadgeHelperProvider = contactBadgeHelperProvider;
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.folderLastVisitDateUpdaterProvider = folderLastVisitDateUpdaterProvider;
    this.mailPclMessageProvider = mailPclMessageProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.trustedDialogRepoProvider = trustedDialogRepoProvider;
    this.mailListActionProvider = mailListActionProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.oneInboxMailListRepoProvider = oneInboxMailListRepoProvider;
    this.categoryNavigationHelperProvider = categoryNavigationHelperProvider;
  }

  @Override
  public MailListProcessor get() {
    // Resolves the providers left to right in constructor-argument order, with one get() call
    // each, and returns a new processor every time. If any provider throws, no processor is built
    // and the exception propagates to the caller.
    return new MailListProcessor(folderHelperProvider.get(), contactBadgeHelperProvider.get(), folderProviderClientProvider.get(), folderLastVisitDateUpdaterProvider.get(), mailPclMessageProvider.get(), converterFactoryProvider.get(), trustedDialogRepoProvider.get(), mailListActionProvider.get(), featureManagerProvider.get(), oneInboxMailListRepoProvider.get(), categoryNavigationHelperProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same parameter order. It creates a new factory
   * on each call and caches nothing.
   */
  public static MailListProcessor_Factory create(
      Provider<FolderHelperWrapper> folderHelperProvider,
      Provider<ContactBadgeHelper> contactBadgeHelperProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<FolderLastVisitDateUpdater> folderLastVisitDateUpdaterProvider,
      Provider<MailPclMessageProvider> mailPclMessageProvider,
      Provider<MailListInboxAdItemConverterFactory> converterFactoryProvider,
      Provider<TrustedDialogRepo> trustedDialogRepoProvider,
      Provider<MailListActionProvider> mailListActionProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<OneInboxMailListRepo> oneInboxMailListRepoProvider,
      Provider<CategoryNavigationHelper> categoryNavigationHelperProvider) {
    return new MailListProcessor_Factory(folderHelperProvider, contactBadgeHelperProvider, folderProviderClientProvider, folderLastVisitDateUpdaterProvider, mailPclMessageProvider, converterFactoryProvider, trustedDialogRepoProvider, mailListActionProvider, featureManagerProvider, oneInboxMailListRepoProvider, categoryNavigationHelperProvider);
  }

  /**
   * Builds a processor directly from resolved dependencies and never touches a Provider. Given the
   * values those providers would return, it yields the same kind of object as get().
   */
  public static MailListProcessor newInstance(FolderHelperWrapper folderHelper,
      ContactBadgeHelper contactBadgeHelper, FolderProviderClient folderProviderClient,
      FolderLastVisitDateUpdater folderLastVisitDateUpdater,
      MailPclMessageProvider mailPclMessageProvider,
      MailListInboxAdItemConverterFactory converterFactory, TrustedDialogRepo trustedDialogRepo,
      MailListActionProvider mailListActionProvider, FeatureManager featureManager,
      OneInboxMailListRepo oneInboxMailListRepo,
      CategoryNavigationHelper categoryNavigationHelper) {
    return new MailListProcessor(folderHelper, contactBadgeHelper, folderProviderClient, folderLastVisitDateUpdater, mailPclMessageProvider, converterFactory, trustedDialogRepo, mailListActionProvider, featureManager, oneInboxMailListRepo, categoryNavigationHelper);
  }
}
