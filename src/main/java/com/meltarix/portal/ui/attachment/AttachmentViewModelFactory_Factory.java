/*
 * Supplies AttachmentViewModelFactory instances from six injected providers, with the same
 * structure as AttachmentRepo_Factory. The providers are stored at construction and resolved only
 * inside get(), which passes their values in constructor order to newInstance.
 */
package com.meltarix.portal.ui.attachment;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AttachmentViewModelFactory_Factory implements Factory<AttachmentViewModelFactory> {
  private final Provider<AttachmentProviderClient> attachmentProviderClientProvider;

  private final Provider<CommandFactory> commandFactoryProvider;

  private final Provider<TokenizedAttachmentUriCreator> tokenizedAttachmentUriCreatorProvider;

  private final Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

  // Because Dagger's Factory extends Provider, an AttachmentRepo_Factory can be supplied here.
  // Each get() on such a factory constructs a new repo.
  private final Provider<AttachmentRepo> attachmentRepoProvider;

  private final Provider<Preferences> preferencesProvider;

  public AttachmentViewModelFactory_Factory(
      Provider<AttachmentProviderClient> attachmentProviderClientProvider,
      Provider<CommandFactory> commandFactoryProvider,
      Provider<TokenizedAttachmentUriCreator> tokenizedAttachmentUriCreatorProvider,
      Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider,
      Provider<AttachmentRepo> attachmentRepoProvider,
      Provider<Preferences> preferencesProvider) {
    this.attachmentProviderClientProvider = attachmentProviderClientProvider;
    this.commandFactoryProvider = commandFactoryProvider;
    this.tokenizedAttachmentUriCreatorProvider = tokenizedAttachmentUriCreatorProvider;
    this.connectivityManagerWrapperProvider = connectivityManagerWrapperProvider;
    this.attachmentRepoProvider = attachmentRepoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  // Resolves all six providers on every call and returns a new AttachmentViewModelFactory each
  // time, never a cached one.
  @Override
  public AttachmentViewModelFactory get() {
    // All six parameter types are distinct, so swapping two arguments is rejected by the compiler.
    return newInstance(attachmentProviderClientProvider.get(), commandFactoryProvider.get(), tokenizedAttachmentUriCreatorProvider.get(), connectivityManagerWrapperProvider.get(), attachmentRepoProvider.get(), preferencesProvider.get());
  }

  // Same as the constructor. The six providers must be passed in constructor order.
  public static AttachmentViewModelFactory_Factory create(
      Provider<AttachmentProviderClient> attachmentProviderClientProvider,
      Provider<CommandFactory> commandFactoryProvider,
      Provider<TokenizedAttachmentUriCreator> tokenizedAttachmentUriCreatorProvider,
      Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider,
      Provider<AttachmentRepo> attachmentRepoProvider,
      Provider<Preferences> preferencesProvider) {
    return new AttachmentViewModelFactory_Factory(attachmentProviderClientProvider, commandFactoryProvider, tokenizedAttachmentUriCreatorProvider, connectivityManagerWrapperProvider, attachmentRepoProvider, preferencesProvider);
  }

  // Creates the view-model factory directly from dependencies that are already resolved. Both
  // get() and any caller that skips the providers use this method.
  public static AttachmentViewModelFactory newInstance(
      AttachmentProviderClient attachmentProviderClient, CommandFactory commandFactory,
      TokenizedAttachmentUriCreator tokenizedAttachmentUriCreator,
      ConnectivityManagerWrapper connectivityManagerWrapper, AttachmentRepo attachmentRepo,
      Preferences preferences) {
    return new AttachmentViewModelFactory(attachmentProviderClient, commandFactory, tokenizedAttachmentUriCreator, connectivityManagerWrapper, attachmentRepo, preferences);
  }
}
