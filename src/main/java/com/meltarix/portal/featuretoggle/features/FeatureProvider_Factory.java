/*
 * Builds FeatureProvider instances for Dagger from fifteen dependencies: the Context, several
 * config blocks (crash tracking, smart inbox, features, advertisement, Swipe2Upsell, AppMon,
 * permission play-out, analytics), two account brand matchers, the onboarding wizard wrapper and
 * three preference stores. The factory holds one javax.inject Provider per dependency and asks
 * none of them for a value until get is called. get then resolves all fifteen and passes them to
 * newInstance, the one place that calls the FeatureProvider constructor. The public constructor
 * and the static create both build a factory from the same fifteen providers.
 */
package com.meltarix.portal.featuretoggle.features;

import android.content.Context;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.manager.AdvertisementConfigBlock;
import com.meltarix.portal.manager.AnalyticsConfigBlock;
import com.meltarix.portal.manager.AppMonConfigBlock;
import com.meltarix.portal.manager.FeaturesConfigBlock;
import com.meltarix.portal.manager.OnboardingWizardConfigSharedPrefWrapper;
import com.meltarix.portal.manager.PermissionPlayOutConfigBlock;
import com.meltarix.portal.manager.SmartInboxConfigBlock;
import com.meltarix.portal.oneinbox.OneInboxPreferences;
import com.meltarix.portal.trackingcrashes.CrashTrackingConfigBlock;
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellConfigBlock;
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellDebugPreferences;
import com.meltarix.portal.ui.post.PostAviseAccountBrandMatcher;
import com.meltarix.portal.ui.smartinbox.SmartInboxAccountBrandMatcher;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FeatureProvider_Factory implements Factory<FeatureProvider> {
  /**
   * One provider per constructor argument of FeatureProvider, all final and set once, so a factory
   * always builds from the same sources even if those sources hand out fresh objects on each call.
   */
  private final Provider<Context> contextProvider;
  private final Provider<CrashTrackingConfigBlock> crashTrackingConfigBlockProvider;
  private final Provider<SmartInboxConfigBlock> smartInboxConfigBlockProvider;
  private final Provider<SmartInboxAccountBrandMatcher> smartInboxAccountBrandMatcherProvider;
  private final Provider<OnboardingWizardConfigSharedPrefWrapper> onboardingWizardConfigSharedPrefWrapperProvider;
  private final Provider<FeaturesConfigBlock> featuresConfigBlockProvider;
  private final Provider<AdvertisementConfigBlock> advertisementConfigBlockProvider;
  private final Provider<Swipe2UpsellConfigBlock> swipe2UpsellConfigBlockProvider;
  private final Provider<Swipe2UpsellDebugPreferences> swipe2UpsellDebugPreferencesProvider;
  private final Provider<AppMonConfigBlock> appMonConfigBlockProvider;
  private final Provider<PermissionPlayOutConfigBlock> permissionPlayOutConfigBlockProvider;
  private final Provider<PostAviseAccountBrandMatcher> postAviseAccountBrandMatcherProvider;
  private final Provider<AnalyticsConfigBlock> analyticsConfigBlockProvider;
  private final Provider<OneInboxPreferences> oneInboxPreferencesProvider;
  private final Provider<Preferences> preferencesProvider;

  /**
   * Only stores the providers; no dependency is built here, so nothing is resolved until get runs.
   */
  public FeatureProvider_Factory(Provider<Context> contextProvider,
      Provider<CrashTrackingConfigBlock> crashTrackingConfigBlockProvider,
      Provider<SmartInboxConfigBlock> smartInboxConfigBlockProvider,
      Provider<SmartInboxAccountBrandMatcher> smartInboxAccountBrandMatcherProvider,
      Provider<OnboardingWizardConfigSharedPrefWrapper> onboardingWizardConfigSharedPrefWrapperProvider,
      Provider<FeaturesConfigBlock> featuresConfigBlockProvider,
      Provider<AdvertisementConfigBlock> advertisementConfigBlockProvider,
      Provider<Swipe2UpsellConfigBlock> swipe2UpsellConfigBlockProvider,
      Provider<Swipe2UpsellDebugPreferences> swipe2UpsellDebugPreferencesProvider,
      Provider<AppMonConfigBlock> appMonConfigBlockProvider,
      Provider<PermissionPlayOutConfigBlock> permissionPlayOutConfigBlockProvider,
      Provider<PostAviseAccountBrandMatcher> postAviseAccountBrandMatcherProvider,
      Provider<AnalyticsConfigBlock> analyticsConfigBlockProvider,
      Provider<OneInboxPreferences> oneInboxPreferencesProvider,
      Provider<Preferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.crashTrackingConfigBlockProvider = crashTrackingConfigBlockProvider;
    this.smartInboxConfigBlockProvider = smartInboxConfigBlockProvider;
    this.smartInboxAccountBrandMatcherProvider = smartInboxAccountBrandMatcherProvider;
    this.onboardingWizardConfigSharedPrefWrapperProvider = onboardingWizardConfigSharedPrefWrapperProvider;
    this.featuresConfigBlockProvider = featuresConfigBlockProvider;
    this.advertisementConfigBlockProvider = advertisementConfigBlockProvider;
    this.swipe2UpsellConfigBlockProvider = swipe2UpsellConfigBlockProvider;
    this.swipe2UpsellDebugPreferencesProvider = swipe2UpsellDebugPreferencesProvider;
    this.appMonConfigBlockProvider = appMonConfigBlockProvider;
    this.permissionPlayOutConfigBlockProvider = permissionPlayOutConfigBlockProvider;
    this.postAviseAccountBrandMatcherProvider = postAviseAccountBrandMatcherProvider;
    this.analyticsConfigBlockProvider = analyticsConfigBlockProvider;
    this.oneInboxPreferencesProvider = oneInboxPreferencesProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FeatureProvider get() {
    // Calls every provider exactly once, in the order of the FeatureProvider constructor, then
    // builds a new FeatureProvider. Nothing is cached in this class, so each call asks all
    // providers again and returns a new instance. If any provider throws, the exception leaves get
    // and no instance is made.
    return newInstance(contextProvider.get(), crashTrackingConfigBlockProvider.get(), smartInboxConfigBlockProvider.get(), smartInboxAccountBrandMatcherProvider.get(), onboardingWizardConfigSharedPrefWrapperProvider.get(), featuresConfigBlockProvider.get(), advertisementConfigBlockProvider.get(), swipe2UpsellConfigBlockProvider.get(), swipe2UpsellDebugPreferencesProvider.get(), appMonConfigBlockProvider.get(), permissionPlayOutConfigBlockProvider.get(), postAviseAccountBrandMatcherProvider.get(), analyticsConfigBlockProvider.get(), oneInboxPreferencesProvider.get(), preferencesProvider.get());
  }

  /**
   * Same as the constructor. Every parameter has its own type, so passing the providers in the
   * wrong order fails to compile rather than mixing up dependencies.
   */
  public static FeatureProvider_Factory create(Provider<Context> contextProvider,
      Provider<CrashTrackingConfigBlock> crashTrackingConfigBlockProvider,
      Provider<SmartInboxConfigBlock> smartInboxConfigBlockProvider,
      Provider<SmartInboxAccountBrandMatcher> smartInboxAccountBrandMatcherProvider,
      Provider<OnboardingWizardConfigSharedPrefWrapper> onboardingWizardConfigSharedPrefWrapperProvider,
      Provider<FeaturesConfigBlock> featuresConfigBlockProvider,
      Provider<AdvertisementConfigBlock> advertisementConfigBlockProvider,
      Provider<Swipe2UpsellConfigBlock> swipe2UpsellConfigBlockProvider,
      Provider<Swipe2UpsellDebugPreferences> swipe2UpsellDebugPreferencesProvider,
      Provider<AppMonConfigBlock> appMonConfigBlockProvider,
      Provider<PermissionPlayOutConfigBlock> permissionPlayOutConfigBlockProvider,
      Provider<PostAviseAccountBrandMatcher> postAviseAccountBrandMatcherProvider,
      Provider<AnalyticsConfigBlock> analyticsConfigBlockProvider,
      Provider<OneInboxPreferences> oneInboxPreferencesProvider,
      Provider<Preferences> preferencesProvider) {
    return new FeatureProvider_Factory(contextProvider, crashTrackingConfigBlockProvider, smartInboxConfigBlockProvider, smartInboxAccountBrandMatcherProvider, onboardingWizardConfigSharedPrefWrapperProvider, featuresConfigBlockProvider, advertisementConfigBlockProvider, swipe2UpsellConfigBlockProvider, swipe2UpsellDebugPreferencesProvider, appMonConfigBlockProvider, permissionPlayOutConfigBlockProvider, postAviseAccountBrandMatcherProvider, analyticsConfigBlockProvider, oneInboxPreferencesProvider, preferencesProvider);
  }

  /**
   * Builds a FeatureProvider from values already at hand, without any Provider. get funnels
   * through here, so a change to the FeatureProvider constructor means updating this call, the
   * provider fields and their order together.
   */
  public static FeatureProvider newInstance(Context context,
      CrashTrackingConfigBlock crashTrackingConfigBlock, SmartInboxConfigBlock smartInboxConfigBlock,
      SmartInboxAccountBrandMatcher smartInboxAccountBrandMatcher,
      OnboardingWizardConfigSharedPrefWrapper onboardingWizardConfigSharedPrefWrapper,
      FeaturesConfigBlock featuresConfigBlock, AdvertisementConfigBlock advertisementConfigBlock,
      Swipe2UpsellConfigBlock swipe2UpsellConfigBlock,
      Swipe2UpsellDebugPreferences swipe2UpsellDebugPreferences,
      AppMonConfigBlock appMonConfigBlock, PermissionPlayOutConfigBlock permissionPlayOutConfigBlock,
      PostAviseAccountBrandMatcher postAviseAccountBrandMatcher,
      AnalyticsConfigBlock analyticsConfigBlock, OneInboxPreferences oneInboxPreferences,
      Preferences preferences) {
    return new FeatureProvider(context, crashTrackingConfigBlock, smartInboxConfigBlock, smartInboxAccountBrandMatcher, onboardingWizardConfigSharedPrefWrapper, featuresConfigBlock, advertisementConfigBlock, swipe2UpsellConfigBlock, swipe2UpsellDebugPreferences, appMonConfigBlock, permissionPlayOutConfigBlock, postAviseAccountBrandMatcher, analyticsConfigBlock, oneInboxPreferences, preferences);
  }
}
