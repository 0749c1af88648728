/*
 * Sets the context and preferences of an OwnerNameResolver from two held providers. injectMembers
 * reads both providers once per call, context first. The static setters assign the lateinit
 * properties directly; until they run, reading either property throws.
 */
package com.meltarix.portal.commands.login;

import android.content.Context;
import com.meltarix.portal.account.Preferences;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class OwnerNameResolver_MembersInjector implements MembersInjector<OwnerNameResolver> {
  private final Provider<Context> contextProvider;
  private final Provider<Preferences> preferencesProvider;

  public OwnerNameResolver_MembersInjector(Provider<Context> contextProvider, Provider<Preferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<OwnerNameResolver> create(Provider<Context> contextProvider, Provider<Preferences> preferencesProvider) {
    return new OwnerNameResolver_MembersInjector(contextProvider, preferencesProvider);
  }

  /**
   * Overwrites both properties on every call, so a resolver injected twice keeps only the second
   * set of objects.
   */
  @Override
  public void injectMembers(OwnerNameResolver instance) {
    injectContext(instance, contextProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectContext(OwnerNameResolver instance, Context context) {
    instance.context = context;
  }

  public static void injectPreferences(OwnerNameResolver instance, Preferences preferences) {
    instance.preferences = preferences;
  }

}
