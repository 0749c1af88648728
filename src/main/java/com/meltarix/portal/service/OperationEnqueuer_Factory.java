/*
 * Builds OperationEnqueuer instances for Dagger dependency injection from seven providers. The
 * constructor and create only store the providers, and nothing is resolved until get is called.
 * get pulls one value from each provider and passes them to newInstance. newInstance is the one
 * place here that calls the OperationEnqueuer constructor, so a caller that already holds the
 * dependencies can build the enqueuer without any providers.
 */
package com.meltarix.portal.service;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.operationqueue.OperationQueue;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.helper.ConversionHelper;
import com.meltarix.portal.queue.MailOperationFactory;
import com.meltarix.portal.trackingcrashes.CrashManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OperationEnqueuer_Factory implements Factory<OperationEnqueuer> {
  // Providers are kept unresolved, so each dependency is looked up when get runs rather than when
  // this factory is constructed.
  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<ConversionHelper> conversionHelperProvider;

  private final Provider<FolderProviderClient> folderProviderClientProvider;

  private final Provider<MailOperationFactory> factoryProvider;

  private final Provider<OperationQueue> queueProvider;

  private final Provider<CrashManager> crashManagerProvider;

  // Only stores the providers and performs no lookups, so building the factory never touches the
  // dependencies themselves.
  public OperationEnqueuer_Factory(Provider<MailProviderClient> mailProviderClientProvider,
      Provider<Preferences> preferencesProvider,
      Provider<ConversionHelper> conversionHelperProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<MailOperationFactory> factoryProvider, Provider<OperationQueue> queueProvider,
      Provider<CrashManager> crashManagerProvider) {
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.conversionHelperProvider = conversionHelperProvider;
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.factoryProvider = factoryProvider;
    this.queueProvider = queueProvider;
    this.crashManagerProvider = crashManagerProvider;
  }

  @Override
  public OperationEnqueuer get() {
    // Each call pulls one value per provider, in the constructor's parameter order, and builds a
    // new OperationEnqueuer. Whether two calls share the same dependency objects depends on how
    // each provider is scoped, not on this factory.
    return newInstance(mailProviderClientProvider.get(), preferencesProvider.get(), conversionHelperProvider.get(), folderProviderClientProvider.get(), factoryProvider.get(), queueProvider.get(), crashManagerProvider.get());
  }

  public static OperationEnqueuer_Factory create(
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<Preferences> preferencesProvider,
      Provider<ConversionHelper> conversionHelperProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<MailOperationFactory> factoryProvider, Provider<OperationQueue> queueProvider,
      Provider<CrashManager> crashManagerProvider) {
    // Static shorthand for the constructor; like it, it stores the providers and resolves nothing.
    return new OperationEnqueuer_Factory(mailProviderClientProvider, preferencesProvider, conversionHelperProvider, folderProviderClientProvider, factoryProvider, queueProvider, crashManagerProvider);
  }

  public static OperationEnqueuer newInstance(MailProviderClient mailProviderClient,
      Preferences preferences, ConversionHelper conversionHelper,
      FolderProviderClient folderProviderClient, MailOperationFactory factory,
      OperationQueue queue, CrashManager crashManager) {
    // The argument order mirrors the OperationEnqueuer constructor, so a change to that
    // constructor's signature must be made here and in get as well.
    return new OperationEnqueuer(mailProviderClient, preferences, conversionHelper, folderProviderClient, factory, queue, crashManager);
  }
}
