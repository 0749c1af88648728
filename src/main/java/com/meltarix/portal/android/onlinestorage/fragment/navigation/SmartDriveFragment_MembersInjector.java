/*
 * Fills eleven fields of a SmartDriveFragment for Dagger. The constructor, or create with the same
 * parameters in the same order, stores one Provider per field. injectMembers then calls get on
 * each provider in turn and hands the result to the matching static setter, which writes the
 * fragment's field. Because the setters are static, other code can fill a single field with a
 * value it already holds, without an instance of this class.
 */
package com.meltarix.portal.android.onlinestorage.fragment.navigation;

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.advertising.onboarding.Onboarding;
import com.meltarix.portal.android.onlinestorage.config.ExperimentalFeaturesConfig;
import com.meltarix.portal.android.onlinestorage.mediabackup.SingleEventStoragePermissionRevokedEventBus;
import com.meltarix.portal.android.onlinestorage.modules.OnlineStorageIntentResolver;
import com.meltarix.portal.android.onlinestorage.monitoring.categories.usage.UsageMonitoring;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartDriveFragment_MembersInjector implements MembersInjector<SmartDriveFragment> {
  /**
   * Provider of a ResourceExplorerProvider; the name says Provider twice because the injected type
   * is itself named a provider.
   */
  private final Provider<ResourceExplorerProvider> resourceExplorerProviderProvider;

  /**
   * Named accountManager after the fragment field it fills; the OnlineStorageAccountManager type
   * is the same one the dialog and list injectors use.
   */
  private final Provider<OnlineStorageAccountManager> accountManagerProvider;

  private final Provider<HostApi> hostApiProvider;

  private final Provider<ExperimentalFeaturesConfig> experimentalFeaturesConfigProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<UsageMonitoring> usageMonitoringProvider;

  private final Provider<OnlineStorageIntentResolver> intentResolverProvider;

  private final Provider<SingleEventStoragePermissionRevokedEventBus> singleEventStoragePermissionRevokedEventBusProvider;

  private final Provider<AndroidPermissions> androidPermissionsProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Onboarding> onboardingProvider;

  /**
   * Only stores the providers. None is called until injectMembers, so building an injector creates
   * no dependency.
   */
  public SmartDriveFragment_MembersInjector(Provider<ResourceExplorerProvider> resourceExplorerProviderProvider, Provider<OnlineStorageAccountManager> accountManagerProvider, Provider<HostApi> hostApiProvider, Provider<ExperimentalFeaturesConfig> experimentalFeaturesConfigProvider, Provider<Navigation> navigationProvider, Provider<UsageMonitoring> usageMonitoringProvider, Provider<OnlineStorageIntentResolver> intentResolverProvider, Provider<SingleEventStoragePermissionRevokedEventBus> singleEventStoragePermissionRevokedEventBusProvider, Provider<AndroidPermissions> androidPermissionsProvider, Provider<Tracker> trackerProvider, Provider<Onboarding> onboardingProvider) {
    this.resourceExplorerProviderProvider = resourceExplorerProviderProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.hostApiProvider = hostApiProvider;
    this.experimentalFeaturesConfigProvider = experimentalFeaturesConfigProvider;
    this.navigationProvider = navigationProvider;
    this.usageMonitoringProvider = usageMonitoringProvider;
    this.intentResolverProvider = intentResolverProvider;
    this.singleEventStoragePermissionRevokedEventBusProvider = singleEventStoragePermissionRevokedEventBusProvider;
    this.androidPermissionsProvider = androidPermissionsProvider;
    this.trackerProvider = trackerProvider;
    this.onboardingProvider = onboardingProvider;
  }

  /**
   * Static factory that takes the constructor's eleven providers in the same order and only wraps
   * them in a new injector.
   */
  public static MembersInjector<SmartDriveFragment> create(Provider<ResourceExplorerProvider> resourceExplorerProviderProvider, Provider<OnlineStorageAccountManager> accountManagerProvider, Provider<HostApi> hostApiProvider, Provider<ExperimentalFeaturesConfig> experimentalFeaturesConfigProvider, Provider<Navigation> navigationProvider, Provider<UsageMonitoring> usageMonitoringProvider, Provider<OnlineStorageIntentResolver> intentResolverProvider, Provider<SingleEventStoragePermissionRevokedEventBus> singleEventStoragePermissionRevokedEventBusProvider, Provider<AndroidPermissions> androidPermissionsProvider, Provider<Tracker> trackerProvider, Provider<Onboarding> onboardingProvider) {
    return new SmartDriveFragment_MembersInjector(resourceExplorerProviderProvider, accountManagerProvider, hostApiProvider, experimentalFeaturesConfigProvider, navigationProvider, usageMonitoringProvider, intentResolverProvider, singleEventStoragePermissionRevokedEventBusProvider, androidPermissionsProvider, trackerProvider, onboardingProvider);
  }

  /**
   * Each call asks every provider again, so whether the fragment gets a fresh object or a shared
   * one depends on how each type is bound, not on this class. Fields are set in declaration order,
   * from the resource explorer to onboarding, and a provider that throws leaves every later field
   * unset.
   */
  @Override
  public void injectMembers(SmartDriveFragment instance) {
    // A provider's value goes straight into its setter, so this line and a direct call of the same
    // static setter leave the fragment in the same state.
    injectResourceExplorerProvider(instance, resourceExplorerProviderProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectHostApi(instance, hostApiProvider.get());
    injectExperimentalFeaturesConfig(instance, experimentalFeaturesConfigProvider.get());
    injectNavigation(instance, navigationProvider.get());
    injectUsageMonitoring(instance, usageMonitoringProvider.get());
    injectIntentResolver(instance, intentResolverProvider.get());
    injectSingleEventStoragePermissionRevokedEventBus(instance, singleEventStoragePermissionRevokedEventBusProvider.get());
    injectAndroidPermissions(instance, androidPermissionsProvider.get());
    injectTracker(instance, trackerProvider.get());
    // Onboarding is set last; once this line returns, the fragment holds all eleven fields.
    injectOnboarding(instance, onboardingProvider.get());
  }

  /**
   * Like the setters below, this writes the field directly, so the field must be visible from this
   * package, and a later call replaces the value it holds.
   */
  public static void injectResourceExplorerProvider(SmartDriveFragment instance, ResourceExplorerProvider resourceExplorerProvider) {
    instance.resourceExplorerProvider = resourceExplorerProvider;
  }

  public static void injectAccountManager(SmartDriveFragment instance, OnlineStorageAccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectHostApi(SmartDriveFragment instance, HostApi hostApi) {
    instance.hostApi = hostApi;
  }

  public static void injectExperimentalFeaturesConfig(SmartDriveFragment instance, ExperimentalFeaturesConfig experimentalFeaturesConfig) {
    instance.experimentalFeaturesConfig = experimentalFeaturesConfig;
  }

  public static void injectNavigation(SmartDriveFragment instance, Navigation navigation) {
    instance.navigation = navigation;
  }

  public static void injectUsageMonitoring(SmartDriveFragment instance, UsageMonitoring usageMonitoring) {
    instance.usageMonitoring = usageMonitoring;
  }

  public static void injectIntentResolver(SmartDriveFragment instance, OnlineStorageIntentResolver intentResolver) {
    instance.intentResolver = intentResolver;
  }

  public static void injectSingleEventStoragePermissionRevokedEventBus(SmartDriveFragment instance, SingleEventStoragePermissionRevokedEventBus singleEventStoragePermissionRevokedEventBus) {
    instance.singleEventStoragePermissionRevokedEventBus = singleEventStoragePermissionRevokedEventBus;
  }

  public static void injectAndroidPermissions(SmartDriveFragment instance, AndroidPermissions androidPermissions) {
    instance.androidPermissions = androidPermissions;
  }

  public static void injectTracker(SmartDriveFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * Last of the static setters. Each one, this included, stores whatever it is given, null as
   * well, without a check.
   */
  public static void injectOnboarding(SmartDriveFragment instance, Onboarding onboarding) {
    instance.onboarding = onboarding;
  }
}
