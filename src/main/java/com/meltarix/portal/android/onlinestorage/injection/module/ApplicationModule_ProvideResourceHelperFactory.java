/*
 * Builds the ResourceHelper through ApplicationModule.provideResourceHelper, which takes a
 * Context. The Context is drawn from a held Provider when get() runs, and the module's result
 * passes through Preconditions.checkNotNull before it is returned.
 */
package com.meltarix.portal.android.onlinestorage.injection.module;

import android.content.Context;

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideResourceHelperFactory implements Factory<ResourceHelper> {
  private final ApplicationModule module;

  /**
   * Whoever calls create must supply this provider, and it is asked once per get().
   */
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideResourceHelperFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceHelper get() {
    return provideResourceHelper(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideResourceHelperFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideResourceHelperFactory(module, contextProvider);
  }

  public static ResourceHelper provideResourceHelper(ApplicationModule instance, Context context) {
    // Skips the factory when a Context is already at hand.
    return Preconditions.checkNotNull(instance.provideResourceHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
