/*
 * Sets MagazineModule's three injected fields from providers kept since construction.
 * injectMembers asks each provider once per call, in field order, and assigns through the static
 * inject methods, which also take ready values directly. A second call replaces all three fields
 * with whatever the providers return at that time.
 */
package com.meltarix.portal.magazine;

import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.modules.AttentionMessageSharedPreferences;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of MagazineModule.
 */
public final class MagazineModule_MembersInjector implements MembersInjector<MagazineModule> {
  private final Provider<AttentionMessageSharedPreferences> attentionMessageSharedPreferencesProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<AccountEventHandler> accountEventHandlerProvider;

  public MagazineModule_MembersInjector(Provider<AttentionMessageSharedPreferences> attentionMessageSharedPreferencesProvider, Provider<Tracker> trackerProvider, Provider<AccountEventHandler> accountEventHandlerProvider) {
    this.attentionMessageSharedPreferencesProvider = attentionMessageSharedPreferencesProvider;
    this.trackerProvider = trackerProvider;
    this.accountEventHandlerProvider = accountEventHandlerProvider;
  }

  public static MembersInjector<MagazineModule> create(Provider<AttentionMessageSharedPreferences> attentionMessageSharedPreferencesProvider, Provider<Tracker> trackerProvider, Provider<AccountEventHandler> accountEventHandlerProvider) {
    return new MagazineModule_MembersInjector(attentionMessageSharedPreferencesProvider, trackerProvider, accountEventHandlerProvider);
  }

  @Override
  public void injectMembers(MagazineModule instance) {
    // The providers are asked only here and not in the constructor, so building the injector
    // creates none of the module's dependencies.
    injectAttentionMessageSharedPreferences(instance, attentionMessageSharedPreferencesProvider.get());
    injectTracker(instance, trackerProvider.get());
    // If a provider throws, the fields assigned before it keep their new values and the ones after
    // it stay unset.
    injectAccountEventHandler(instance, accountEventHandlerProvider.get());
  }

  public static void injectAttentionMessageSharedPreferences(MagazineModule instance, AttentionMessageSharedPreferences attentionMessageSharedPreferences) {
    instance.attentionMessageSharedPreferences = attentionMessageSharedPreferences;
  }

  /**
   * Writes the field directly, with nothing else done to the instance.
   */
  public static void injectTracker(MagazineModule instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * Takes Object, as Dagger writes it when the component hands over the value untyped; the
   * value must be a AccountEventHandler.
   */
  public static void injectAccountEventHandler(MagazineModule instance, Object accountEventHandler) {
    instance.accountEventHandler = (AccountEventHandler) accountEventHandler;
  }
}
