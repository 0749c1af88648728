/*
 * Sets eight dependency fields on an already created NavigationDrawerViewModelFactory:
 * PayMailManager, UpsellingConfigBlock, Preferences, InAppUpdateHelper, a MailModuleTracker kept
 * as trackerHelper, IapWrapper, a background CoroutineDispatcher and FeatureManager. Construction
 * stores only the providers. injectMembers resolves each provider once per call and routes the
 * value to a static inject method that assigns the field directly, so the target's fields must be
 * visible from this package.
 */
package com.meltarix.portal.navigationDrawer.viewmodel;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.update.InAppUpdateHelper;
import com.meltarix.portal.iap.IapWrapper;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.manager.UpsellingConfigBlock;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class NavigationDrawerViewModelFactory_MembersInjector implements MembersInjector<NavigationDrawerViewModelFactory> {
  /**
   * Each provider field is read only inside injectMembers; the constructor and create never call
   * get.
   */
  private final Provider<PayMailManager> payMailManagerProvider;

  private final Provider<UpsellingConfigBlock> upSellingConfigBlockProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<InAppUpdateHelper> inAppUpdateHelperProvider;

  private final Provider<MailModuleTracker> trackerHelperProvider;

  private final Provider<IapWrapper> iapWrapperProvider;

  private final Provider<CoroutineDispatcher> backgroundDispatcherProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  /**
   * Keeps the eight providers unchanged. No value is produced until injectMembers runs, so a
   * dependency that cannot yet be built is not touched at this point.
   */
  public NavigationDrawerViewModelFactory_MembersInjector(
      Provider<PayMailManager> payMailManagerProvider,
      Provider<UpsellingConfigBlock> upSellingConfigBlockProvider,
      Provider<Preferences> preferencesProvider,
      Provider<InAppUpdateHelper> inAppUpdateHelperProvider,
      Provider<MailModuleTracker> trackerHelperProvider, Provider<IapWrapper> iapWrapperProvider,
      Provider<CoroutineDispatcher> backgroundDispatcherProvider,
      Provider<FeatureManager> featureManagerProvider) {
    this.payMailManagerProvider = payMailManagerProvider;
    this.upSellingConfigBlockProvider = upSellingConfigBlockProvider;
    this.preferencesProvider = preferencesProvider;
    this.inAppUpdateHelperProvider = inAppUpdateHelperProvider;
    this.trackerHelperProvider = trackerHelperProvider;
    this.iapWrapperProvider = iapWrapperProvider;
    this.backgroundDispatcherProvider = backgroundDispatcherProvider;
    this.featureManagerProvider = featureManagerProvider;
  }

  /**
   * Forwards to the constructor by position, so its parameter order must match the constructor's
   * exactly.
   */
  public static MembersInjector<NavigationDrawerViewModelFactory> create(
      Provider<PayMailManager> payMailManagerProvider,
      Provider<UpsellingConfigBlock> upSellingConfigBlockProvider,
      Provider<Preferences> preferencesProvider,
      Provider<InAppUpdateHelper> inAppUpdateHelperProvider,
      Provider<MailModuleTracker> trackerHelperProvider, Provider<IapWrapper> iapWrapperProvider,
      Provider<CoroutineDispatcher> backgroundDispatcherProvider,
      Provider<FeatureManager> featureManagerProvider) {
    return new NavigationDrawerViewModelFactory_MembersInjector(payMailManagerProvider, upSellingConfigBlockProvider, preferencesProvider, inAppUpdateHelperProvider, trackerHelperProvider, iapWrapperProvider, backgroundDispatcherProvider, featureManagerProvider);
  }

  @Override
  public void injectMembers(NavigationDrawerViewModelFactory instance) {
    // Fields are written in the order pay mail, upselling config, preferences, in-app update,
    // tracker, IAP, dispatcher, feature manager. A provider that throws stops the sequence,
    // leaving the earlier fields set and the later ones as they were. Null values are written
    // without checks, and a second call overwrites every field with new provider results.
    injectPayMailManager(instance, payMailManagerProvider.get());
    injectUpSellingConfigBlock(instance, upSellingConfigBlockProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectInAppUpdateHelper(instance, inAppUpdateHelperProvider.get());
    injectTrackerHelper(instance, trackerHelperProvider.get());
    injectIapWrapper(instance, iapWrapperProvider.get());
    injectBackgroundDispatcher(instance, backgroundDispatcherProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
  }

  /**
   * Static writers like this one let a single field be set with a plain value, bypassing the
   * providers and the fixed order of injectMembers.
   */
  public static void injectPayMailManager(NavigationDrawerViewModelFactory instance,
      PayMailManager payMailManager) {
    instance.payMailManager = payMailManager;
  }

  public static void injectUpSellingConfigBlock(NavigationDrawerViewModelFactory instance,
      UpsellingConfigBlock upSellingConfigBlock) {
    instance.upSellingConfigBlock = upSellingConfigBlock;
  }

  public static void injectPreferences(NavigationDrawerViewModelFactory instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectInAppUpdateHelper(NavigationDrawerViewModelFactory instance,
      InAppUpdateHelper inAppUpdateHelper) {
    instance.inAppUpdateHelper = inAppUpdateHelper;
  }

  /**
   * The target keeps its MailModuleTracker in a field named trackerHelper. The name here must
   * match that field exactly.
   */
  public static void injectTrackerHelper(NavigationDrawerViewModelFactory instance,
      MailModuleTracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }

  public static void injectIapWrapper(NavigationDrawerViewModelFactory instance,
      IapWrapper iapWrapper) {
    instance.iapWrapper = iapWrapper;
  }

  /**
   * Stores the CoroutineDispatcher exactly as the provider or caller gives it. Which dispatcher
   * arrives is decided by the binding behind the provider, not by this class.
   */
  public static void injectBackgroundDispatcher(NavigationDrawerViewModelFactory instance,
      CoroutineDispatcher backgroundDispatcher) {
    instance.backgroundDispatcher = backgroundDispatcher;
  }

  public static void injectFeatureManager(NavigationDrawerViewModelFactory instance,
      FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }
}
