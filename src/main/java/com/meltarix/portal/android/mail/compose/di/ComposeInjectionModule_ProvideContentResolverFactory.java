/*
 * Gives out the ContentResolver from ComposeInjectionModule. get() delegates to the static
 * provideContentResolver, which callers can also use directly with a module. Both paths reject a
 * null result with a NullPointerException, so a consumer never receives null.
 */
package com.meltarix.portal.android.mail.compose.di;

import android.content.ContentResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class ComposeInjectionModule_ProvideContentResolverFactory implements Factory<ContentResolver> {
  private final ComposeInjectionModule module;

  public ComposeInjectionModule_ProvideContentResolverFactory(ComposeInjectionModule module) {
    this.module = module;
  }

  @Override
  public ContentResolver get() {
    return provideContentResolver(module);
  }

  public static ComposeInjectionModule_ProvideContentResolverFactory create(ComposeInjectionModule module) {
    return new ComposeInjectionModule_ProvideContentResolverFactory(module);
  }

  public static ContentResolver provideContentResolver(ComposeInjectionModule instance) {
    return Preconditions.checkNotNull(instance.provideContentResolver(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
