/*
 * Dagger members injector that fills the SharedPreferences and UpsellingConfig fields of
 * UpsellingPreferences. It queries both providers on every injectMembers call and assigns the
 * values through the static methods.
 */
package com.meltarix.portal.android.onlinestorage.upselling;

import android.content.SharedPreferences;
import com.meltarix.portal.android.onlinestorage.config.UpsellingConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpsellingPreferences_MembersInjector implements MembersInjector<UpsellingPreferences> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<UpsellingConfig> upsellingConfigProvider;

  public UpsellingPreferences_MembersInjector(Provider<SharedPreferences> preferencesProvider, Provider<UpsellingConfig> upsellingConfigProvider) {
    this.preferencesProvider = preferencesProvider;
    this.upsellingConfigProvider = upsellingConfigProvider;
  }

  public static MembersInjector<UpsellingPreferences> create(Provider<SharedPreferences> preferencesProvider, Provider<UpsellingConfig> upsellingConfigProvider) {
    return new UpsellingPreferences_MembersInjector(preferencesProvider, upsellingConfigProvider);
  }

  /**
   * Preferences are set before config; shouldNotify reads both lateinit fields, so both must be in
   * place before it runs.
   */
  @Override
  public void injectMembers(UpsellingPreferences instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectUpsellingConfig(instance, upsellingConfigProvider.get());
  }

  public static void injectPreferences(UpsellingPreferences instance, SharedPreferences preferences) {
    // Assigned directly because the lateinit property's backing field is public.
    instance.preferences = preferences;
  }

  public static void injectUpsellingConfig(UpsellingPreferences instance, UpsellingConfig upsellingConfig) {
    instance.upsellingConfig = upsellingConfig;
  }
}
