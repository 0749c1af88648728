/*
 * Builds MailComposeModulePlugin instances for Dagger from fourteen dependency providers. The
 * constructor and create only store the providers, and nothing is resolved until get asks each one
 * for a value and passes the values to the plugin constructor. The attachment DAO is handled
 * differently: it is wrapped in a Lazy, so the plugin gets a handle that resolves the DAO on first
 * use rather than at construction. newInstance builds a plugin from values already in hand and
 * skips the providers.
 */
package com.meltarix.portal.core;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.database.dao.AttachmentDao;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.iap.EntryPointProvider;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.ui.pinlock.PinLockManager;
import com.meltarix.portal.ui.utils.WebviewDayNightHandler;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MailComposeModulePlugin_Factory implements Factory<MailComposeModulePlugin> {
  /**
   * This field is kept as a provider because get wraps it in a Lazy. Every other provider is
   * queried once for each get call.
   */
  private final Provider<AttachmentDao> attachmentDaoProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<CommandFactory> commandFactoryProvider;

  private final Provider<PersistentCommandEnqueuer> commandEnqueuerProvider;

  private final Provider<AttachmentProviderClient> attachmentProviderClientProvider;

  private final Provider<PayMailManager> payMailManagerProvider;

  private final Provider<PinLockManager> pinLockManagerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

  private final Provider<MailCommunicatorProvider> mailCommunicatorProvider;

  private final Provider<WebviewDayNightHandler> dayNightHandlerProvider;

  private final Provider<EntryPointProvider> entryPointProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  /**
   * The constructor only stores references and calls no provider, so building the factory never
   * creates any dependency.
   */
  public MailComposeModulePlugin_Factory(
      Provider<AttachmentDao> attachmentDaoProvider,
      Provider<Preferences> preferencesProvider,
      Provider<CommandFactory> commandFactoryProvider,
      Provider<PersistentCommandEnqueuer> commandEnqueuerProvider,
      Provider<AttachmentProviderClient> attachmentProviderClientProvider,
      Provider<PayMailManager> payMailManagerProvider,
      Provider<PinLockManager> pinLockManagerProvider,
      Provider<Context> applicationContextProvider,
      Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider,
      Provider<WebviewDayNightHandler> dayNightHandlerProvider,
      Provider<EntryPointProvider> entryPointProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<FeatureManager> featureManagerProvider) {
    this.attachmentDaoProvider = attachmentDaoProvider;
    this.preferencesProvider = preferencesProvider;
    this.commandFactoryProvider = commandFactoryProvider;
    this.commandEnqueuerProvider = commandEnqueuerProvider;
    this.attachmentProviderClientProvider = attachmentProviderClientProvider;
    this.payMailManagerProvider = payMailManagerProvider;
    this.pinLockManagerProvider = pinLockManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.connectivityManagerWrapperProvider = connectivityManagerWrapperProvider;
    this.mailCommunicatorProvider = mailCommunicatorProvider;
    this.dayNightHandlerProvider = dayNightHandlerProvider;
    this.entryPointProvider = entryPointProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.featureManagerProvider = featureManagerProvider;
  }

  /**
   * Each call constructs a new plugin and the factory caches nothing. Any sharing of plugin
   * instances has to come from how the component scopes this factory.
   */
  @Override
  public MailComposeModulePlugin get() {
    // DoubleCheck.lazy returns a Lazy that calls the provider at most once and then returns the
    // cached DAO, so repeated use inside one plugin sees one instance. Each get still creates a
    // fresh Lazy.
    return new MailComposeModulePlugin(
        DoubleCheck.lazy(attachmentDaoProvider),
        preferencesProvider.get(),
        commandFactoryProvider.get(),
        commandEnqueuerProvider.get(),
        attachmentProviderClientProvider.get(),
        payMailManagerProvider.get(),
        pinLockManagerProvider.get(),
        applicationContextProvider.get(),
        connectivityManagerWrapperProvider.get(),
        mailCommunicatorProvider.get(),
        dayNightHandlerProvider.get(),
        entryPointProvider.get(),
        okHttpClientProvider.get(),
        featureManagerProvider.get());
  }

  /**
   * This static entry point does the same as the constructor and returns the factory for a
   * component to hold as a Factory of MailComposeModulePlugin.
   */
  public static MailComposeModulePlugin_Factory create(
      Provider<AttachmentDao> attachmentDaoProvider,
      Provider<Preferences> preferencesProvider,
      Provider<CommandFactory> commandFactoryProvider,
      Provider<PersistentCommandEnqueuer> commandEnqueuerProvider,
      Provider<AttachmentProviderClient> attachmentProviderClientProvider,
      Provider<PayMailManager> payMailManagerProvider,
      Provider<PinLockManager> pinLockManagerProvider,
      Provider<Context> applicationContextProvider,
      Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider,
      Provider<WebviewDayNightHandler> dayNightHandlerProvider,
      Provider<EntryPointProvider> entryPointProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<FeatureManager> featureManagerProvider) {
    return new MailComposeModulePlugin_Factory(
        attachmentDaoProvider,
        preferencesProvider,
        commandFactoryProvider,
        commandEnqueuerProvider,
        attachmentProviderClientProvider,
        payMailManagerProvider,
        pinLockManagerProvider,
        applicationContextProvider,
        connectivityManagerWrapperProvider,
        mailCommunicatorProvider,
        dayNightHandlerProvider,
        entryPointProvider,
        okHttpClientProvider,
        featureManagerProvider);
  }

  /**
   * The caller must supply the Lazy for the DAO and every other value directly. No provider is
   * consulted, so any scoping those providers apply has no effect on this path.
   */
  public static MailComposeModulePlugin newInstance(
      Lazy<AttachmentDao> attachmentDao,
      Preferences preferences,
      CommandFactory commandFactory,
      PersistentCommandEnqueuer commandEnqueuer,
      AttachmentProviderClient attachmentProviderClient,
      PayMailManager payMailManager,
      PinLockManager pinLockManager,
      Context applicationContext,
      ConnectivityManagerWrapper connectivityManagerWrapper,
      MailCommunicatorProvider mailCommunicatorProvider,
      WebviewDayNightHandler dayNightHandler,
      EntryPointProvider entryPointProvider,
      OkHttpClient okHttpClient,
      FeatureManager featureManager) {
    return new MailComposeModulePlugin(attachmentDao, preferences, commandFactory, commandEnqueuer, attachmentProviderClient, payMailManager, pinLockManager, applicationContext, connectivityManagerWrapper, mailCommunicatorProvider, dayNightHandler, entryPointProvider, okHttpClient, featureManager);
  }
}
