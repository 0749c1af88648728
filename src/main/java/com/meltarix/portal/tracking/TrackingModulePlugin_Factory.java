/*
 * Dagger factory for TrackingModulePlugin, holding providers for the context, preferences, version
 * code, application object, index pixel parameters, application helper, consent status, an
 * instrumentation-test flag, Play Store availability and an OkHttp client. The constructor and
 * create only store them. get resolves them in constructor order, and newInstance takes resolved
 * values directly.
 */
package com.meltarix.portal.tracking;

import android.content.Context;

import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.ads.ApplicationHelper;
import com.meltarix.portal.consents.ConsentStatusProvider;
import com.meltarix.portal.helper.VersionCodeProvider;
import com.meltarix.portal.push.PlayStoreAvailabilityHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds TrackingModulePlugin from ten providers, all resolved eagerly on each call to get.
 */
public final class TrackingModulePlugin_Factory implements Factory<TrackingModulePlugin> {
  private final Provider<Context> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Despite the name, this field is the Provider of a VersionCodeProvider, not the
   * VersionCodeProvider itself; get calls get on it to obtain that object.
   */
  private final Provider<VersionCodeProvider> versionCodeProvider;

  private final Provider<MailApplication> mailApplicationProvider;

  private final Provider<IndexPixelParameters> indexPixelParametersProvider;

  private final Provider<ApplicationHelper> applicationHelperProvider;

  /**
   * Likewise, this is a Provider wrapping a ConsentStatusProvider; the object the plugin receives
   * is whatever this field's get returns.
   */
  private final Provider<ConsentStatusProvider> consentStatusProvider;

  /**
   * Holds a boxed Boolean, but the plugin constructor takes a primitive boolean, so get unboxes
   * the value. A null from this provider would throw NullPointerException at that point.
   */
  private final Provider<Boolean> isInstrumentationTestProvider;

  private final Provider<PlayStoreAvailabilityHelper> playStoreAvailabilityHelperProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Only stores the ten providers; none of them is called until get runs.
   */
  public TrackingModulePlugin_Factory(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider,
      Provider<VersionCodeProvider> versionCodeProvider,
      Provider<MailApplication> mailApplicationProvider,
      Provider<IndexPixelParameters> indexPixelParametersProvider,
      Provider<ApplicationHelper> applicationHelperProvider,
      Provider<ConsentStatusProvider> consentStatusProvider,
      Provider<Boolean> isInstrumentationTestProvider,
      Provider<PlayStoreAvailabilityHelper> playStoreAvailabilityHelperProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.versionCodeProvider = versionCodeProvider;
    this.mailApplicationProvider = mailApplicationProvider;
    this.indexPixelParametersProvider = indexPixelParametersProvider;
    this.applicationHelperProvider = applicationHelperProvider;
    this.consentStatusProvider = consentStatusProvider;
    this.isInstrumentationTestProvider = isInstrumentationTestProvider;
    this.playStoreAvailabilityHelperProvider = playStoreAvailabilityHelperProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public TrackingModulePlugin get() {
    // Arguments follow the constructor order: context, preferences, version code, application,
    // index pixel parameters, application helper, consent status, test flag, Play Store helper,
    // HTTP client. Swapping two providers of the same type would go unnoticed at compile time. A
    // new plugin is returned on every call.
    return new TrackingModulePlugin(contextProvider.get(), preferencesProvider.get(), versionCodeProvider.get(), mailApplicationProvider.get(), indexPixelParametersProvider.get(), applicationHelperProvider.get(), consentStatusProvider.get(), isInstrumentationTestProvider.get(), playStoreAvailabilityHelperProvider.get(), okHttpClientProvider.get());
  }

  public static TrackingModulePlugin_Factory create(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider,
      Provider<VersionCodeProvider> versionCodeProvider,
      Provider<MailApplication> mailApplicationProvider,
      Provider<IndexPixelParameters> indexPixelParametersProvider,
      Provider<ApplicationHelper> applicationHelperProvider,
      Provider<ConsentStatusProvider> consentStatusProvider,
      Provider<Boolean> isInstrumentationTestProvider,
      Provider<PlayStoreAvailabilityHelper> playStoreAvailabilityHelperProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    // Equivalent to calling the constructor, and keeps the same provider order.
    return new TrackingModulePlugin_Factory(contextProvider, preferencesProvider, versionCodeProvider, mailApplicationProvider, indexPixelParametersProvider, applicationHelperProvider, consentStatusProvider, isInstrumentationTestProvider, playStoreAvailabilityHelperProvider, okHttpClientProvider);
  }

  /**
   * Takes the test flag as a plain boolean, so callers pass it without a provider and the unboxing
   * done in get does not occur.
   */
  public static TrackingModulePlugin newInstance(Context context, Preferences preferences,
      VersionCodeProvider versionCodeProvider, MailApplication mailApplication,
      IndexPixelParameters indexPixelParameters, ApplicationHelper applicationHelper,
      ConsentStatusProvider consentStatusProvider, boolean isInstrumentationTest,
      PlayStoreAvailabilityHelper playStoreAvailabilityHelper, OkHttpClient okHttpClient) {
    return new TrackingModulePlugin(context, preferences, versionCodeProvider, mailApplication, indexPixelParameters, applicationHelper, consentStatusProvider, isInstrumentationTest, playStoreAvailabilityHelper, okHttpClient);
  }
}
