/*
 * Builds MailListInboxAdItemConverterFactory objects for Dagger. The three providers are stored at
 * construction. Each get() then pulls one InboxAdDao, GoogleInboxAdLoader and FeatureManager from
 * them and hands them to newInstance, which calls the constructor.
 */
package com.meltarix.portal.ui.maillist.viewmodel.converter;

import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoader;
import com.meltarix.portal.ads.inboxad.InboxAdDao;
import com.meltarix.portal.featuretoggle.FeatureManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MailListInboxAdItemConverterFactory_Factory implements Factory<MailListInboxAdItemConverterFactory> {
  private final Provider<InboxAdDao> inboxAdDaoProvider;

  private final Provider<GoogleInboxAdLoader> googleInboxAdLoaderProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  public MailListInboxAdItemConverterFactory_Factory(Provider<InboxAdDao> inboxAdDaoProvider,
      Provider<GoogleInboxAdLoader> googleInboxAdLoaderProvider,
      Provider<FeatureManager> featureManagerProvider) {
    this.inboxAdDaoProvider = inboxAdDaoProvider;
    this.googleInboxAdLoaderProvider = googleInboxAdLoaderProvider;
    this.featureManagerProvider = featureManagerProvider;
  }

  @Override
  public MailListInboxAdItemConverterFactory get() {
    // Arguments are evaluated left to right, so the providers are queried in constructor-parameter
    // order. If one throws, the later ones are not asked and nothing is built. Every call produces
    // a new converter factory, while whether the three dependencies are shared is up to the
    // providers.
    return newInstance(inboxAdDaoProvider.get(), googleInboxAdLoaderProvider.get(), featureManagerProvider.get());
  }

  public static MailListInboxAdItemConverterFactory_Factory create(
      Provider<InboxAdDao> inboxAdDaoProvider, Provider<GoogleInboxAdLoader> googleInboxAdLoaderProvider,
      Provider<FeatureManager> featureManagerProvider) {
    return new MailListInboxAdItemConverterFactory_Factory(inboxAdDaoProvider, googleInboxAdLoaderProvider, featureManagerProvider);
  }

  public static MailListInboxAdItemConverterFactory newInstance(InboxAdDao inboxAdDao,
      GoogleInboxAdLoader googleInboxAdLoader, FeatureManager featureManager) {
    return new MailListInboxAdItemConverterFactory(inboxAdDao, googleInboxAdLoader, featureManager);
  }
}
