/*
 * Provides the DomainRepo through the module method provideDomainsRepo. The factory keeps only the
 * module reference given to create or to the constructor. Every get() repeats the module call, and
 * checkNotNull stops a null repository with a NullPointerException.
 */
package com.meltarix.portal.android.mail.compose.di;

import com.meltarix.portal.android.mail.emig.DomainRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class ComposeInjectionModule_ProvideDomainsRepoFactory implements Factory<DomainRepo> {
  private final ComposeInjectionModule module;

  public ComposeInjectionModule_ProvideDomainsRepoFactory(ComposeInjectionModule module) {
    this.module = module;
  }

  @Override
  public DomainRepo get() {
    return provideDomainsRepo(module);
  }

  public static ComposeInjectionModule_ProvideDomainsRepoFactory create(ComposeInjectionModule module) {
    return new ComposeInjectionModule_ProvideDomainsRepoFactory(module);
  }

  public static DomainRepo provideDomainsRepo(ComposeInjectionModule instance) {
    return Preconditions.checkNotNull(instance.provideDomainsRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
