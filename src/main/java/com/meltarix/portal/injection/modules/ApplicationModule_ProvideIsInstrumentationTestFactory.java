package com.meltarix.portal.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideIsInstrumentationTestFactory implements Factory<boolean> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideIsInstrumentationTestFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public boolean get() {
    return provideIsInstrumentationTest(module);
  }

  public static ApplicationModule_ProvideIsInstrumentationTestFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideIsInstrumentationTestFactory(module);
  }

  public static boolean provideIsInstrumentationTest(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideIsInstrumentationTest(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
