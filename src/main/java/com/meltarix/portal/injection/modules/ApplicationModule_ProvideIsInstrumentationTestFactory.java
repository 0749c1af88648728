/*
 * Reports the value of ApplicationModule.provideIsInstrumentationTest, exposing the answer as a
 * boxed Boolean binding.
 */
package com.meltarix.portal.injection.modules;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideIsInstrumentationTestFactory implements Factory<Boolean> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideIsInstrumentationTestFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provideIsInstrumentationTest(module);
  }

  public static ApplicationModule_ProvideIsInstrumentationTestFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideIsInstrumentationTestFactory(module);
  }

  /**
   * Returns a primitive boolean, so no null check is needed or done. The get method autoboxes it
   * to Boolean; for example, true becomes Boolean.TRUE.
   */
  public static boolean provideIsInstrumentationTest(ApplicationModule instance) {
    return instance.provideIsInstrumentationTest();
  }
}
