/*
 * Hands out the Directories object that ApplicationModule.provideDirectories returns, checked for
 * null before it leaves the factory.
 */
package com.meltarix.portal.android.onlinestorage.injection.module;

import com.meltarix.portal.android.lib.moduleintegrator.host.Directories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds no state but the module, so one instance can serve every request, and each get() calls the
 * module method again.
 */
public final class ApplicationModule_ProvideDirectoriesFactory implements Factory<Directories> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDirectoriesFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Directories get() {
    return provideDirectories(module);
  }

  public static ApplicationModule_ProvideDirectoriesFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideDirectoriesFactory(module);
  }

  public static Directories provideDirectories(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideDirectories(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
