/*
 * Supplies an AddressParser by asking ComposeInjectionModule for one on every get(). Nothing is
 * cached here, so whether callers share one parser depends on the module. A null from the module
 * is not passed on; it becomes a NullPointerException with the message below.
 */
package com.meltarix.portal.android.mail.compose.di;

import com.meltarix.portal.android.mail.draftsync.helper.AddressParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class ComposeInjectionModule_ProvideAddressParserFactory implements Factory<AddressParser> {
  private final ComposeInjectionModule module;

  public ComposeInjectionModule_ProvideAddressParserFactory(ComposeInjectionModule module) {
    this.module = module;
  }

  @Override
  public AddressParser get() {
    return provideAddressParser(module);
  }

  public static ComposeInjectionModule_ProvideAddressParserFactory create(ComposeInjectionModule module) {
    return new ComposeInjectionModule_ProvideAddressParserFactory(module);
  }

  public static AddressParser provideAddressParser(ComposeInjectionModule instance) {
    return Preconditions.checkNotNull(instance.provideAddressParser(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
