/*
 * Sets the five injected fields of MagazinePreferenceFragment from providers kept since
 * construction. injectMembers asks each provider once, in declaration order, and assigns through
 * the static methods, which also take ready values directly. A second call replaces all five
 * fields with whatever the providers return at that time.
 */
package com.meltarix.portal.magazine.preferences;

import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.push.PlayStoreAvailabilityHelper;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of MagazinePreferenceFragment.
 */
public final class MagazinePreferenceFragment_MembersInjector implements MembersInjector<MagazinePreferenceFragment> {
  private final Provider<Tracker> trackerHelperProvider;

  private final Provider<RxCommandExecutor> rxCommandExecutorProvider;

  private final Provider<MagazinePushAccountManager> magazinePushAccountManagerProvider;

  private final Provider<PlayStoreAvailabilityHelper> playStoreAvailabilityHelperProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  /**
   * The providers are stored without being asked, so building this injector creates none of the
   * fragment's dependencies.
   */
  public MagazinePreferenceFragment_MembersInjector(Provider<Tracker> trackerHelperProvider, Provider<RxCommandExecutor> rxCommandExecutorProvider, Provider<MagazinePushAccountManager> magazinePushAccountManagerProvider, Provider<PlayStoreAvailabilityHelper> playStoreAvailabilityHelperProvider, Provider<FeatureManager> featureManagerProvider) {
    this.trackerHelperProvider = trackerHelperProvider;
    this.rxCommandExecutorProvider = rxCommandExecutorProvider;
    this.magazinePushAccountManagerProvider = magazinePushAccountManagerProvider;
    this.playStoreAvailabilityHelperProvider = playStoreAvailabilityHelperProvider;
    this.featureManagerProvider = featureManagerProvider;
  }

  public static MembersInjector<MagazinePreferenceFragment> create(Provider<Tracker> trackerHelperProvider, Provider<RxCommandExecutor> rxCommandExecutorProvider, Provider<MagazinePushAccountManager> magazinePushAccountManagerProvider, Provider<PlayStoreAvailabilityHelper> playStoreAvailabilityHelperProvider, Provider<FeatureManager> featureManagerProvider) {
    return new MagazinePreferenceFragment_MembersInjector(trackerHelperProvider, rxCommandExecutorProvider, magazinePushAccountManagerProvider, playStoreAvailabilityHelperProvider, featureManagerProvider);
  }

  @Override
  public void injectMembers(MagazinePreferenceFragment instance) {
    // If a provider throws, the fields assigned before it keep their new values and the ones after
    // it stay unset.
    injectTrackerHelper(instance, trackerHelperProvider.get());
    injectRxCommandExecutor(instance, rxCommandExecutorProvider.get());
    injectMagazinePushAccountManager(instance, magazinePushAccountManagerProvider.get());
    injectPlayStoreAvailabilityHelper(instance, playStoreAvailabilityHelperProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
  }

  /**
   * The setter names follow the field names, so this one writes trackerHelper, which holds a
   * Tracker.
   */
  public static void injectTrackerHelper(MagazinePreferenceFragment instance, Tracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }

  public static void injectRxCommandExecutor(MagazinePreferenceFragment instance, RxCommandExecutor rxCommandExecutor) {
    instance.rxCommandExecutor = rxCommandExecutor;
  }

  public static void injectMagazinePushAccountManager(MagazinePreferenceFragment instance, MagazinePushAccountManager magazinePushAccountManager) {
    instance.magazinePushAccountManager = magazinePushAccountManager;
  }

  public static void injectPlayStoreAvailabilityHelper(MagazinePreferenceFragment instance, PlayStoreAvailabilityHelper playStoreAvailabilityHelper) {
    instance.playStoreAvailabilityHelper = playStoreAvailabilityHelper;
  }

  public static void injectFeatureManager(MagazinePreferenceFragment instance, FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }
}
