/*
 * Dagger members injector that writes six dependencies straight into the action mode menu's
 * fields, each taken from its own provider. The fields are assigned directly, so none of them can
 * be private. injectMembers must run before the menu uses any of them, because they stay unset
 * until then.
 */
package com.meltarix.portal.ui.maillist.view;

import android.content.Context;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.ui.maillist.MailComposeStarter;
import com.meltarix.portal.ui.maillist.MailListActionProvider;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of ActionModeMenuActions.
 */
public final class ActionModeMenuActions_MembersInjector implements MembersInjector<ActionModeMenuActions> {
  private final Provider<MailModuleTracker> trackerHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;

  private final Provider<MailComposeStarter> mailComposeStarterProvider;

  private final Provider<MailListActionProvider> mailListActionProviderProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Holds providers rather than instances, so nothing is resolved until injectMembers runs. The
   * same injector can therefore fill many menus.
   */
  public ActionModeMenuActions_MembersInjector(Provider<MailModuleTracker> trackerHelperProvider, Provider<Context> contextProvider, Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider, Provider<MailComposeStarter> mailComposeStarterProvider, Provider<MailListActionProvider> mailListActionProviderProvider, Provider<Preferences> preferencesProvider) {
    this.trackerHelperProvider = trackerHelperProvider;
    this.contextProvider = contextProvider;
    this.persistentCommandEnqueuerProvider = persistentCommandEnqueuerProvider;
    this.mailComposeStarterProvider = mailComposeStarterProvider;
    this.mailListActionProviderProvider = mailListActionProviderProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<ActionModeMenuActions> create(Provider<MailModuleTracker> trackerHelperProvider, Provider<Context> contextProvider, Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider, Provider<MailComposeStarter> mailComposeStarterProvider, Provider<MailListActionProvider> mailListActionProviderProvider, Provider<Preferences> preferencesProvider) {
    return new ActionModeMenuActions_MembersInjector(trackerHelperProvider, contextProvider, persistentCommandEnqueuerProvider, mailComposeStarterProvider, mailListActionProviderProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(ActionModeMenuActions instance) {
    // Each provider is called once per injection, in this order. The assignments are independent,
    // so reordering them only changes when each provider is queried.
    injectTrackerHelper(instance, trackerHelperProvider.get());
    // The Context comes from whatever binding the component holds. This class does not choose
    // between application and activity contexts.
    injectContext(instance, contextProvider.get());
    injectPersistentCommandEnqueuer(instance, persistentCommandEnqueuerProvider.get());
    injectMailComposeStarter(instance, mailComposeStarterProvider.get());
    injectMailListActionProvider(instance, mailListActionProviderProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Each static inject method sets one field, so a caller can set a single dependency without
   * building the injector.
   */
  public static void injectTrackerHelper(ActionModeMenuActions instance, MailModuleTracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }

  public static void injectContext(ActionModeMenuActions instance, Context context) {
    instance.context = context;
  }

  public static void injectPersistentCommandEnqueuer(ActionModeMenuActions instance, PersistentCommandEnqueuer persistentCommandEnqueuer) {
    instance.persistentCommandEnqueuer = persistentCommandEnqueuer;
  }

  public static void injectMailComposeStarter(ActionModeMenuActions instance, MailComposeStarter mailComposeStarter) {
    instance.mailComposeStarter = mailComposeStarter;
  }

  public static void injectMailListActionProvider(ActionModeMenuActions instance, MailListActionProvider mailListActionProvider) {
    instance.mailListActionProvider = mailListActionProvider;
  }

  public static void injectPreferences(ActionModeMenuActions instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
