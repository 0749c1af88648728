/*
 * Fills the dependency fields of a MailApplication instance from fifteen Dagger providers. The
 * constructor and the static create factory only store the providers, so nothing is resolved until
 * injectMembers runs. injectMembers resolves them in a fixed order and hands each result to a
 * matching static setter that writes one field on the instance. The poll controller, the in-app
 * purchase tracking helper and the consent storage are passed as DoubleCheck-backed Lazy wrappers,
 * so they are built on first use rather than during injection. The static setters can also be
 * called on their own to set a single field.
 */
package com.meltarix.portal;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.consents.ConsentStatusProvider;
import com.meltarix.portal.consents.ConsentStorage;
import com.meltarix.portal.developer.DeveloperOptions;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.ProcessHelper;
import com.meltarix.portal.poll.PollController;
import com.meltarix.portal.tracking.ActivityLifecycleTracker;
import com.meltarix.portal.tracking.ActivityScreenTimeTracker;
import com.meltarix.portal.tracking.InAppPurchaseTrackingHelper;
import com.meltarix.portal.ui.pinlock.PinLockLifecycleObserver;
import com.meltarix.portal.ui.utils.DayAndNightModeHelper;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MailApplication_MembersInjector implements MembersInjector<MailApplication> {
  /**
   * Providers are kept instead of resolved values, so each injectMembers call asks them again.
   * Whether that yields a new or a shared object depends on the scope of each binding, not on this
   * class.
   */
  private final Provider<Preferences> preferencesProvider;

  private final Provider<DeveloperOptions> developerOptionsProvider;

  private final Provider<PinLockLifecycleObserver> pinLockLifecycleObserverProvider;

  private final Provider<ProcessHelper> processHelperProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<MailAppMonProxy> mailAppMonProxyProvider;

  /**
   * This provider is never asked for a value directly here; injectMembers only wraps it in a Lazy,
   * so no PollController is created while the application is being injected.
   */
  private final Provider<PollController> pollControllerProvider;

  private final Provider<ConsentStatusProvider> consentStatusProvider;

  private final Provider<ActivityScreenTimeTracker> activityScreenTimeTrackerProvider;

  private final Provider<GradleModuleInitializer> gradleModuleInitializerProvider;

  private final Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;

  private final Provider<DayAndNightModeHelper> dayAndNightModeHelperProvider;

  private final Provider<InAppPurchaseTrackingHelper> inAppPurchaseTrackingHelperProvider;

  /**
   * Like the poll controller provider, this one is only wrapped lazily. The Lazy suffix follows
   * the name of the target field consentStorageLazy rather than the provider's own type.
   */
  private final Provider<ConsentStorage> consentStorageLazyProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Only assigns the fifteen providers and calls none of them, so constructing the injector never
   * builds any dependency.
   */
  public MailApplication_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<DeveloperOptions> developerOptionsProvider,
      Provider<PinLockLifecycleObserver> pinLockLifecycleObserverProvider,
      Provider<ProcessHelper> processHelperProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<MailAppMonProxy> mailAppMonProxyProvider,
      Provider<PollController> pollControllerProvider,
      Provider<ConsentStatusProvider> consentStatusProvider,
      Provider<ActivityScreenTimeTracker> activityScreenTimeTrackerProvider,
      Provider<GradleModuleInitializer> gradleModuleInitializerProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider,
      Provider<DayAndNightModeHelper> dayAndNightModeHelperProvider,
      Provider<InAppPurchaseTrackingHelper> inAppPurchaseTrackingHelperProvider,
      Provider<ConsentStorage> consentStorageLazyProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.preferencesProvider = preferencesProvider;
    this.developerOptionsProvider = developerOptionsProvider;
    this.pinLockLifecycleObserverProvider = pinLockLifecycleObserverProvider;
    this.processHelperProvider = processHelperProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.mailAppMonProxyProvider = mailAppMonProxyProvider;
    this.pollControllerProvider = pollControllerProvider;
    this.consentStatusProvider = consentStatusProvider;
    this.activityScreenTimeTrackerProvider = activityScreenTimeTrackerProvider;
    this.gradleModuleInitializerProvider = gradleModuleInitializerProvider;
    this.activityLifecycleTrackerProvider = activityLifecycleTrackerProvider;
    this.dayAndNightModeHelperProvider = dayAndNightModeHelperProvider;
    this.inAppPurchaseTrackingHelperProvider = inAppPurchaseTrackingHelperProvider;
    this.consentStorageLazyProvider = consentStorageLazyProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * Static factory equivalent to the constructor, returned as the MembersInjector interface. Every
   * parameter has a distinct type argument, so passing the providers in the wrong order fails to
   * compile instead of wiring a field to the wrong dependency.
   */
  public static MembersInjector<MailApplication> create(
      Provider<Preferences> preferencesProvider,
      Provider<DeveloperOptions> developerOptionsProvider,
      Provider<PinLockLifecycleObserver> pinLockLifecycleObserverProvider,
      Provider<ProcessHelper> processHelperProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<MailAppMonProxy> mailAppMonProxyProvider,
      Provider<PollController> pollControllerProvider,
      Provider<ConsentStatusProvider> consentStatusProvider,
      Provider<ActivityScreenTimeTracker> activityScreenTimeTrackerProvider,
      Provider<GradleModuleInitializer> gradleModuleInitializerProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider,
      Provider<DayAndNightModeHelper> dayAndNightModeHelperProvider,
      Provider<InAppPurchaseTrackingHelper> inAppPurchaseTrackingHelperProvider,
      Provider<ConsentStorage> consentStorageLazyProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new MailApplication_MembersInjector(preferencesProvider, developerOptionsProvider, pinLockLifecycleObserverProvider, processHelperProvider, featureManagerProvider, mailAppMonProxyProvider, pollControllerProvider, consentStatusProvider, activityScreenTimeTrackerProvider, gradleModuleInitializerProvider, activityLifecycleTrackerProvider, dayAndNightModeHelperProvider, inAppPurchaseTrackingHelperProvider, consentStorageLazyProvider, okHttpClientProvider);
  }

  @Override
  public void injectMembers(MailApplication instance) {
    // The eager get calls run one after another in this order. If one of them throws, fields set
    // by earlier lines stay assigned and the later fields keep whatever values they had before.
    injectPreferences(instance, preferencesProvider.get());
    injectDeveloperOptions(instance, developerOptionsProvider.get());
    injectPinLockLifecycleObserver(instance, pinLockLifecycleObserverProvider.get());
    injectProcessHelper(instance, processHelperProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
    injectMailAppMonProxy(instance, mailAppMonProxyProvider.get());
    // DoubleCheck.lazy returns a Lazy whose first get calls the provider once and caches the
    // result. Double-checked locking makes concurrent first calls share that single instance, and
    // later calls return it without touching the provider again.
    injectPollController(instance, DoubleCheck.lazy(pollControllerProvider));
    injectConsentStatusProvider(instance, consentStatusProvider.get());
    injectActivityScreenTimeTracker(instance, activityScreenTimeTrackerProvider.get());
    injectGradleModuleInitializer(instance, gradleModuleInitializerProvider.get());
    injectActivityLifecycleTracker(instance, activityLifecycleTrackerProvider.get());
    injectDayAndNightModeHelper(instance, dayAndNightModeHelperProvider.get());
    // Wrapped the same way as the poll controller, so the tracking helper is created only when
    // MailApplication first calls get on this field.
    injectInAppPurchaseTrackingHelper(instance, DoubleCheck.lazy(inAppPurchaseTrackingHelperProvider));
    // Third lazily wrapped dependency; consent storage is not constructed during injection, only
    // on its first get.
    injectConsentStorageLazy(instance, DoubleCheck.lazy(consentStorageLazyProvider));
    injectOkHttpClient(instance, okHttpClientProvider.get());
  }

  /**
   * Writes the field directly. This needs the MailApplication field to be visible from this
   * package, and there is no null check, so a null argument is stored as is.
   */
  public static void injectPreferences(MailApplication instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDeveloperOptions(MailApplication instance,
      DeveloperOptions developerOptions) {
    instance.developerOptions = developerOptions;
  }

  public static void injectPinLockLifecycleObserver(MailApplication instance,
      PinLockLifecycleObserver pinLockLifecycleObserver) {
    instance.pinLockLifecycleObserver = pinLockLifecycleObserver;
  }

  public static void injectProcessHelper(MailApplication instance, ProcessHelper processHelper) {
    instance.processHelper = processHelper;
  }

  public static void injectFeatureManager(MailApplication instance, FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  public static void injectMailAppMonProxy(MailApplication instance,
      MailAppMonProxy mailAppMonProxy) {
    instance.mailAppMonProxy = mailAppMonProxy;
  }

  /**
   * Takes a Lazy rather than a PollController, so MailApplication must call get on the field to
   * reach the controller; any Lazy, not only a DoubleCheck one, can be passed here.
   */
  public static void injectPollController(MailApplication instance,
      Lazy<PollController> pollController) {
    instance.pollController = pollController;
  }

  public static void injectConsentStatusProvider(MailApplication instance,
      ConsentStatusProvider consentStatusProvider) {
    instance.consentStatusProvider = consentStatusProvider;
  }

  public static void injectActivityScreenTimeTracker(MailApplication instance,
      ActivityScreenTimeTracker activityScreenTimeTracker) {
    instance.activityScreenTimeTracker = activityScreenTimeTracker;
  }

  public static void injectGradleModuleInitializer(MailApplication instance,
      GradleModuleInitializer gradleModuleInitializer) {
    instance.gradleModuleInitializer = gradleModuleInitializer;
  }

  public static void injectActivityLifecycleTracker(MailApplication instance,
      ActivityLifecycleTracker activityLifecycleTracker) {
    instance.activityLifecycleTracker = activityLifecycleTracker;
  }

  public static void injectDayAndNightModeHelper(MailApplication instance,
      DayAndNightModeHelper dayAndNightModeHelper) {
    instance.dayAndNightModeHelper = dayAndNightModeHelper;
  }

  /**
   * Stores the Lazy wrapper unchanged; the helper inside is created on the first get, not by this
   * assignment.
   */
  public static void injectInAppPurchaseTrackingHelper(MailApplication instance,
      Lazy<InAppPurchaseTrackingHelper> inAppPurchaseTrackingHelper) {
    instance.inAppPurchaseTrackingHelper = inAppPurchaseTrackingHelper;
  }

  /**
   * Accepts a Lazy of ConsentStorage; when called directly, the caller controls whether the
   * wrapped value is cached.
   */
  public static void injectConsentStorageLazy(MailApplication instance,
      Lazy<ConsentStorage> consentStorageLazy) {
    instance.consentStorageLazy = consentStorageLazy;
  }

  /**
   * The client is resolved eagerly in injectMembers, so it already exists when this assignment
   * runs.
   */
  public static void injectOkHttpClient(MailApplication instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }
}
