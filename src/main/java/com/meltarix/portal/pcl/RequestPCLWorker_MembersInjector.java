/*
 * Fills five fields of a RequestPCLWorker that already exists: the configuration provider, the
 * HTTP client, preferences, the local display filter manager and PayMailManager. injectMembers
 * asks each provider once and writes the results straight into the worker's fields, which
 * therefore have to be reachable from this package. The static inject methods let a caller set a
 * single field with an instance it already holds.
 */
package com.meltarix.portal.pcl;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.manager.PayMailManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RequestPCLWorker_MembersInjector implements MembersInjector<RequestPCLWorker> {
  private final Provider<PclConfigurationProvider> pclConfigurationProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<PclLocalDisplayFilterManager> pclLocalDisplayFilterManagerProvider;

  private final Provider<PayMailManager> payMailManagerProvider;

  /**
   * Keeps the providers only; nothing is created until injectMembers runs.
   */
  public RequestPCLWorker_MembersInjector(Provider<PclConfigurationProvider> pclConfigurationProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Preferences> preferencesProvider,
      Provider<PclLocalDisplayFilterManager> pclLocalDisplayFilterManagerProvider,
      Provider<PayMailManager> payMailManagerProvider) {
    this.pclConfigurationProvider = pclConfigurationProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.pclLocalDisplayFilterManagerProvider = pclLocalDisplayFilterManagerProvider;
    this.payMailManagerProvider = payMailManagerProvider;
  }

  /**
   * Static factory with the same argument order as the constructor; it holds the providers without
   * asking them.
   */
  public static MembersInjector<RequestPCLWorker> create(
      Provider<PclConfigurationProvider> pclConfigurationProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Preferences> preferencesProvider,
      Provider<PclLocalDisplayFilterManager> pclLocalDisplayFilterManagerProvider,
      Provider<PayMailManager> payMailManagerProvider) {
    return new RequestPCLWorker_MembersInjector(pclConfigurationProvider, okHttpClientProvider,
        preferencesProvider, pclLocalDisplayFilterManagerProvider, payMailManagerProvider);
  }

  /**
   * Injects in a fixed order, configuration first and PayMailManager last; if a provider throws,
   * the fields set before it stay set and the later ones are not written.
   */
  @Override
  public void injectMembers(RequestPCLWorker instance) {
    injectPclConfigurationProvider(instance, pclConfigurationProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectPclLocalDisplayFilterManager(instance, pclLocalDisplayFilterManagerProvider.get());
    injectPayMailManager(instance, payMailManagerProvider.get());
  }

  /**
   * Each static setter writes one field and nothing else, and asks no provider.
   */
  public static void injectPclConfigurationProvider(RequestPCLWorker instance,
      PclConfigurationProvider pclConfigurationProvider) {
    instance.pclConfigurationProvider = pclConfigurationProvider;
  }

  public static void injectOkHttpClient(RequestPCLWorker instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  public static void injectPreferences(RequestPCLWorker instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectPclLocalDisplayFilterManager(RequestPCLWorker instance,
      PclLocalDisplayFilterManager pclLocalDisplayFilterManager) {
    instance.pclLocalDisplayFilterManager = pclLocalDisplayFilterManager;
  }

  public static void injectPayMailManager(RequestPCLWorker instance, PayMailManager payMailManager) {
    instance.payMailManager = payMailManager;
  }
}
