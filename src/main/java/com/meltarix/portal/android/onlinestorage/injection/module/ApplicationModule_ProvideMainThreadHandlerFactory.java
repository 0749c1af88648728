/*
 * Hands out the android Handler that ApplicationModule.provideMainThreadHandler builds. Which
 * Looper it runs on is set inside that module method, not here.
 */
package com.meltarix.portal.android.onlinestorage.injection.module;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideMainThreadHandlerFactory implements Factory<Handler> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideMainThreadHandlerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Handler get() {
    return provideMainThreadHandler(module);
  }

  public static ApplicationModule_ProvideMainThreadHandlerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideMainThreadHandlerFactory(module);
  }

  public static Handler provideMainThreadHandler(ApplicationModule instance) {
    // Throws NullPointerException with this message rather than let a null Handler reach the
    // injection site.
    return Preconditions.checkNotNull(instance.provideMainThreadHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
