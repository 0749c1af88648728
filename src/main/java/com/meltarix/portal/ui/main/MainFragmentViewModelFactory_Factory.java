/*
 * Supplies MainFragmentViewModelFactory instances to Dagger from seven stored providers. The
 * constructor or create only records the providers, and no dependency is requested until get().
 * get() takes one value from each provider and forwards them through newInstance to the
 * MainFragmentViewModelFactory constructor. newInstance can also be called directly with
 * ready-made objects, bypassing the providers.
 */
package com.meltarix.portal.ui.main;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.database.dao.FolderDao;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.FolderHelperWrapper;
import com.meltarix.portal.manager.FeedbackDialogConfigBlock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainFragmentViewModelFactory_Factory implements Factory<MainFragmentViewModelFactory> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<FolderHelperWrapper> folderHelperWrapperProvider;

  private final Provider<FolderDao> folderDaoProvider;

  private final Provider<MailModuleTracker> trackerProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  /**
   * Supplies the Android Context handed to the view-model factory; which Context that is depends
   * entirely on the Provider passed in.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FeedbackDialogConfigBlock> feedbackDialogConfigBlockProvider;

  public MainFragmentViewModelFactory_Factory(Provider<Preferences> preferencesProvider,
      Provider<FolderHelperWrapper> folderHelperWrapperProvider, Provider<FolderDao> folderDaoProvider,
      Provider<MailModuleTracker> trackerProvider, Provider<FeatureManager> featureManagerProvider,
      Provider<Context> contextProvider, Provider<FeedbackDialogConfigBlock> feedbackDialogConfigBlockProvider) {
    this.preferencesProvider = preferencesProvider;
    this.folderHelperWrapperProvider = folderHelperWrapperProvider;
    this.folderDaoProvider = folderDaoProvider;
    this.trackerProvider = trackerProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.contextProvider = contextProvider;
    this.feedbackDialogConfigBlockProvider = feedbackDialogConfigBlockProvider;
  }

  @Override
  public MainFragmentViewModelFactory get() {
    // Every get() makes seven provider calls, in the same order as newInstance's parameters. Each
    // of the seven types is distinct, so a misordered argument would fail to compile rather than
    // silently swap two values. Each call constructs a new MainFragmentViewModelFactory.
    return newInstance(preferencesProvider.get(), folderHelperWrapperProvider.get(), folderDaoProvider.get(), trackerProvider.get(), featureManagerProvider.get(), contextProvider.get(), feedbackDialogConfigBlockProvider.get());
  }

  public static MainFragmentViewModelFactory_Factory create(Provider<Preferences> preferencesProvider,
      Provider<FolderHelperWrapper> folderHelperWrapperProvider,
      Provider<FolderDao> folderDaoProvider, Provider<MailModuleTracker> trackerProvider,
      Provider<FeatureManager> featureManagerProvider, Provider<Context> contextProvider,
      Provider<FeedbackDialogConfigBlock> feedbackDialogConfigBlockProvider) {
    return new MainFragmentViewModelFactory_Factory(preferencesProvider, folderHelperWrapperProvider, folderDaoProvider, trackerProvider, featureManagerProvider, contextProvider, feedbackDialogConfigBlockProvider);
  }

  /**
   * Being static, it builds the view-model factory from concrete objects with no Providers
   * involved. get() also routes through it, so the constructor call exists in one place and a
   * change to its parameters must be mirrored in get(), create and the fields.
   */
  public static MainFragmentViewModelFactory newInstance(Preferences preferences,
      FolderHelperWrapper folderHelperWrapper, FolderDao folderDao, MailModuleTracker tracker,
      FeatureManager featureManager, Context context,
      FeedbackDialogConfigBlock feedbackDialogConfigBlock) {
    return new MainFragmentViewModelFactory(preferences, folderHelperWrapper, folderDao, tracker, featureManager, context, feedbackDialogConfigBlock);
  }
}
