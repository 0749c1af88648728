/*
 * Supplies the ComposeModule.ComposeModulePlugin, the type MailBodyLoader needs through its plugin
 * provider. Each get() asks ComposeInjectionModule again through provideModulePlugin. A null
 * plugin is rejected with a NullPointerException, so a loader built from this provider never gets
 * null.
 */
package com.meltarix.portal.android.mail.compose.di;

import com.meltarix.portal.android.mail.compose.ComposeModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class ComposeInjectionModule_ProvideModulePluginFactory implements Factory<ComposeModule.ComposeModulePlugin> {
  private final ComposeInjectionModule module;

  public ComposeInjectionModule_ProvideModulePluginFactory(ComposeInjectionModule module) {
    this.module = module;
  }

  @Override
  public ComposeModule.ComposeModulePlugin get() {
    return provideModulePlugin(module);
  }

  public static ComposeInjectionModule_ProvideModulePluginFactory create(ComposeInjectionModule module) {
    return new ComposeInjectionModule_ProvideModulePluginFactory(module);
  }

  public static ComposeModule.ComposeModulePlugin provideModulePlugin(ComposeInjectionModule instance) {
    return Preconditions.checkNotNull(instance.provideModulePlugin(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
