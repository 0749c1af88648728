/*
 * Produces FolderProviderClient values. On each get it fetches a Context from its provider and
 * passes it to ApplicationModule.provideFolderProviderClient.
 */
package com.meltarix.portal.injection.modules;

import android.content.Context;

import com.meltarix.portal.database.providers.clients.FolderProviderClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideFolderProviderClientFactory implements Factory<FolderProviderClient> {
  private final ApplicationModule module;

  /**
   * Held as a Provider rather than as a Context, so the Context is obtained only when get runs and
   * not when the factory is built.
   */
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideFolderProviderClientFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FolderProviderClient get() {
    return provideFolderProviderClient(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideFolderProviderClientFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideFolderProviderClientFactory(module, contextProvider);
  }

  /**
   * checkNotNull turns a null from the module into a NullPointerException carrying the message
   * shown, so a null client never reaches the caller.
   */
  public static FolderProviderClient provideFolderProviderClient(ApplicationModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideFolderProviderClient(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
