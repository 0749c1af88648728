/*
 * Builds MailProviderClient values from three dependencies: a Context, a
 * VirtualFolderQueryProvider and an AttachmentProviderClient. Each one is pulled from its Provider
 * at get time and passed to ApplicationModule.provideMailProviderClient. The providers are stored
 * at construction and not resolved until get, so creating the factory builds none of those
 * dependencies.
 */
package com.meltarix.portal.injection.modules;

import android.content.Context;

import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.database.providers.clients.VirtualFolderQueryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideMailProviderClientFactory implements Factory<MailProviderClient> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<VirtualFolderQueryProvider> virtualFolderQueryProvider;

  /**
   * Each get call asks this provider again, and whether it hands back a new client or a shared one
   * depends on how it is bound.
   */
  private final Provider<AttachmentProviderClient> attachmentProviderClientProvider;

  public ApplicationModule_ProvideMailProviderClientFactory(ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<VirtualFolderQueryProvider> virtualFolderQueryProvider,
      Provider<AttachmentProviderClient> attachmentProviderClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.virtualFolderQueryProvider = virtualFolderQueryProvider;
    this.attachmentProviderClientProvider = attachmentProviderClientProvider;
  }

  @Override
  public MailProviderClient get() {
    // Java evaluates the arguments left to right, so the Context is fetched first, then the query
    // provider, then the attachment client. An exception in one of them stops the later ones from
    // being fetched.
    return provideMailProviderClient(module, contextProvider.get(), virtualFolderQueryProvider.get(), attachmentProviderClientProvider.get());
  }

  public static ApplicationModule_ProvideMailProviderClientFactory create(ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<VirtualFolderQueryProvider> virtualFolderQueryProvider,
      Provider<AttachmentProviderClient> attachmentProviderClientProvider) {
    return new ApplicationModule_ProvideMailProviderClientFactory(module, contextProvider, virtualFolderQueryProvider, attachmentProviderClientProvider);
  }

  public static MailProviderClient provideMailProviderClient(ApplicationModule instance,
      Context context, VirtualFolderQueryProvider virtualFolderQueryProvider,
      AttachmentProviderClient attachmentProviderClient) {
    return Preconditions.checkNotNull(instance.provideMailProviderClient(context, virtualFolderQueryProvider, attachmentProviderClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
