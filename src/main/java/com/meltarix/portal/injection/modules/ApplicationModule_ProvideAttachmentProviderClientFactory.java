/*
 * Builds an AttachmentProviderClient through ApplicationModule.provideAttachmentProviderClient,
 * passing a Context that contextProvider supplies when get runs. It follows the same pattern as
 * the account provider client factory: same module, same Context input and same null check. Only
 * the module method called is different.
 */
package com.meltarix.portal.injection.modules;

import android.content.Context;

import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAttachmentProviderClientFactory implements Factory<AttachmentProviderClient> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideAttachmentProviderClientFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AttachmentProviderClient get() {
    return provideAttachmentProviderClient(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideAttachmentProviderClientFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideAttachmentProviderClientFactory(module, contextProvider);
  }

  /**
   * Callable directly with a module and a Context. A null client from the module raises
   * NullPointerException with this message.
   */
  public static AttachmentProviderClient provideAttachmentProviderClient(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideAttachmentProviderClient(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
