/*
 * Builds MailModuleTracker objects for dependency injection from ten providers. The constructor
 * only stores the providers; get resolves each one and passes the results to newInstance, which
 * calls the MailModuleTracker constructor. create is the static entry that wraps the providers.
 * newInstance can also be called directly with objects that are already built. The factory keeps
 * no instance, so every get builds a new MailModuleTracker unless the caller wraps the factory in
 * a caching provider.
 */
package com.meltarix.portal.android.mail.tracking;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.database.dao.FolderDao;
import com.meltarix.portal.android.database.dao.MailDao;
import com.meltarix.portal.consents.ConsentStatusProvider;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.FolderHelperWrapper;
import com.meltarix.portal.tracking.TrackingModulePlugin;
import com.meltarix.portal.ui.maillist.view.CategoryNavigationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each field holds a provider rather than a value. No dependency is built until get runs, and each
 * provider decides for itself whether it hands out a shared object or a fresh one.
 */
public final class MailModuleTracker_Factory implements Factory<MailModuleTracker> {
  private final Provider<Tracker> delegateTrackerProvider;

  private final Provider<TrackingModulePlugin> trackerModulePluginProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<FolderDao> folderDaoProvider;

  private final Provider<MailDao> mailDaoProvider;

  private final Provider<FolderProviderClient> folderProviderClientProvider;

  private final Provider<FolderHelperWrapper> folderHelperWrapperProvider;

  private final Provider<CategoryNavigationHelper> categoryNavigationHelperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<ConsentStatusProvider> consentStatusProviderProvider;

  public MailModuleTracker_Factory(Provider<Tracker> delegateTrackerProvider, Provider<TrackingModulePlugin> trackerModulePluginProvider, Provider<FeatureManager> featureManagerProvider, Provider<FolderDao> folderDaoProvider, Provider<MailDao> mailDaoProvider, Provider<FolderProviderClient> folderProviderClientProvider, Provider<FolderHelperWrapper> folderHelperWrapperProvider, Provider<CategoryNavigationHelper> categoryNavigationHelperProvider, Provider<Preferences> preferencesProvider, Provider<ConsentStatusProvider> consentStatusProviderProvider) {
    this.delegateTrackerProvider = delegateTrackerProvider;
    this.trackerModulePluginProvider = trackerModulePluginProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.folderDaoProvider = folderDaoProvider;
    this.mailDaoProvider = mailDaoProvider;
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.folderHelperWrapperProvider = folderHelperWrapperProvider;
    this.categoryNavigationHelperProvider = categoryNavigationHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.consentStatusProviderProvider = consentStatusProviderProvider;
  }

  @Override
  public MailModuleTracker get() {
    // The providers are resolved at call time, in constructor parameter order. A change to the
    // MailModuleTracker constructor needs the same change here, in newInstance, in create and in
    // the stored fields.
    return newInstance(delegateTrackerProvider.get(), trackerModulePluginProvider.get(), featureManagerProvider.get(), folderDaoProvider.get(), mailDaoProvider.get(), folderProviderClientProvider.get(), folderHelperWrapperProvider.get(), categoryNavigationHelperProvider.get(), preferencesProvider.get(), consentStatusProviderProvider.get());
  }

  /**
   * Equivalent to calling the constructor: it stores the providers and builds nothing.
   */
  public static MailModuleTracker_Factory create(Provider<Tracker> delegateTrackerProvider, Provider<TrackingModulePlugin> trackerModulePluginProvider, Provider<FeatureManager> featureManagerProvider, Provider<FolderDao> folderDaoProvider, Provider<MailDao> mailDaoProvider, Provider<FolderProviderClient> folderProviderClientProvider, Provider<FolderHelperWrapper> folderHelperWrapperProvider, Provider<CategoryNavigationHelper> categoryNavigationHelperProvider, Provider<Preferences> preferencesProvider, Provider<ConsentStatusProvider> consentStatusProviderProvider) {
    return new MailModuleTracker_Factory(delegateTrackerProvider, trackerModulePluginProvider, featureManagerProvider, folderDaoProvider, mailDaoProvider, folderProviderClientProvider, folderHelperWrapperProvider, categoryNavigationHelperProvider, preferencesProvider, consentStatusProviderProvider);
  }

  /**
   * Takes dependencies that are already resolved, so a MailModuleTracker can be built with
   * hand-made parts outside the injection graph.
   */
  public static MailModuleTracker newInstance(Tracker delegateTracker, TrackingModulePlugin trackerModulePlugin, FeatureManager featureManager, FolderDao folderDao, MailDao mailDao, FolderProviderClient folderProviderClient, FolderHelperWrapper folderHelperWrapper, CategoryNavigationHelper categoryNavigationHelper, Preferences preferences, ConsentStatusProvider consentStatusProvider) {
    return new MailModuleTracker(delegateTracker, trackerModulePlugin, featureManager, folderDao, mailDao, folderProviderClient, folderHelperWrapper, categoryNavigationHelper, preferences, consentStatusProvider);
  }
}
