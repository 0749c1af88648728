/*
 * Builds ActionModeMenuActions objects for Dagger using field injection. get() first creates the
 * object through newInstance(), whose constructor already injects its fields from the application
 * component. It then sets all six fields again through ActionModeMenuActions_MembersInjector,
 * using values from the providers held here, so the object keeps the provider values. create()
 * only wraps the six providers.
 */
package com.meltarix.portal.ui.maillist.view;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.ui.maillist.MailComposeStarter;
import com.meltarix.portal.ui.maillist.MailListActionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActionModeMenuActions_Factory implements Factory<ActionModeMenuActions> {
  private final Provider<MailModuleTracker> trackerHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;

  private final Provider<MailComposeStarter> mailComposeStarterProvider;

  private final Provider<MailListActionProvider> mailListActionProvider;

  private final Provider<Preferences> preferencesProvider;

  public ActionModeMenuActions_Factory(Provider<MailModuleTracker> trackerHelperProvider,
      Provider<Context> contextProvider,
      Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider,
      Provider<MailComposeStarter> mailComposeStarterProvider,
      Provider<MailListActionProvider> mailListActionProvider,
      Provider<Preferences> preferencesProvider) {
    this.trackerHelperProvider = trackerHelperProvider;
    this.contextProvider = contextProvider;
    this.persistentCommandEnqueuerProvider = persistentCommandEnqueuerProvider;
    this.mailComposeStarterProvider = mailComposeStarterProvider;
    this.mailListActionProvider = mailListActionProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ActionModeMenuActions get() {
    // The constructor's own injection runs inside this call, before the provider values below
    // replace those fields.
    ActionModeMenuActions instance = newInstance();
    // Each provider is read once per get(), and the six inject calls do not depend on one
    // another's order.
    ActionModeMenuActions_MembersInjector.injectTrackerHelper(instance, trackerHelperProvider.get());
    ActionModeMenuActions_MembersInjector.injectContext(instance, contextProvider.get());
    ActionModeMenuActions_MembersInjector.injectPersistentCommandEnqueuer(instance, persistentCommandEnqueuerProvider.get());
    ActionModeMenuActions_MembersInjector.injectMailComposeStarter(instance, mailComposeStarterProvider.get());
    ActionModeMenuActions_MembersInjector.injectMailListActionProvider(instance, mailListActionProvider.get());
    ActionModeMenuActions_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  public static ActionModeMenuActions_Factory create(
      Provider<MailModuleTracker> trackerHelperProvider, Provider<Context> contextProvider,
      Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider,
      Provider<MailComposeStarter> mailComposeStarterProvider,
      Provider<MailListActionProvider> mailListActionProvider,
      Provider<Preferences> preferencesProvider) {
    return new ActionModeMenuActions_Factory(trackerHelperProvider, contextProvider, persistentCommandEnqueuerProvider, mailComposeStarterProvider, mailListActionProvider, preferencesProvider);
  }

  /**
   * Plain construction still runs the constructor's injection from the application component, but
   * it receives no provider values.
   */
  public static ActionModeMenuActions newInstance() {
    return new ActionModeMenuActions();
  }
}
