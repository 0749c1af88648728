/*
 * Builds InboxAdPreferences for injection from a Context, the AdvertisementConfigBlock and the
 * account Preferences. get asks all three providers afresh on every call, so each new
 * InboxAdPreferences gets whatever those providers hand out at that moment. newInstance calls the
 * constructor with values already obtained, and create wraps the providers in a new factory.
 */
package com.meltarix.portal.ads.inboxad;

import android.content.Context;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.manager.AdvertisementConfigBlock;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class InboxAdPreferences_Factory implements Factory<InboxAdPreferences> {
  private final Provider<Context> contextProvider;

  private final Provider<AdvertisementConfigBlock> advertisementConfigBlockProvider;

  private final Provider<Preferences> accountPreferencesProvider;

  public InboxAdPreferences_Factory(Provider<Context> contextProvider,
      Provider<AdvertisementConfigBlock> advertisementConfigBlockProvider,
      Provider<Preferences> accountPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.advertisementConfigBlockProvider = advertisementConfigBlockProvider;
    this.accountPreferencesProvider = accountPreferencesProvider;
  }

  @Override
  public InboxAdPreferences get() {
    // The providers are read in constructor order: context, config block, account preferences. A
    // change to the constructor's parameters must be made here and in newInstance as well.
    return newInstance(contextProvider.get(), advertisementConfigBlockProvider.get(), accountPreferencesProvider.get());
  }

  public static InboxAdPreferences_Factory create(Provider<Context> contextProvider,
      Provider<AdvertisementConfigBlock> advertisementConfigBlockProvider,
      Provider<Preferences> accountPreferencesProvider) {
    return new InboxAdPreferences_Factory(contextProvider, advertisementConfigBlockProvider, accountPreferencesProvider);
  }

  public static InboxAdPreferences newInstance(Context context, AdvertisementConfigBlock advertisementConfigBlock, Preferences accountPreferences) {
    return new InboxAdPreferences(context, advertisementConfigBlock, accountPreferences);
  }
}
