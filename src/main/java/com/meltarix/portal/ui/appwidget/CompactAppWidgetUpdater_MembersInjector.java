/*
 * Dagger member injector that fills six fields of an already constructed CompactAppWidgetUpdater.
 * It keeps one Provider per dependency and asks each of them for a value only inside
 * injectMembers, never at construction. Five of the values are written through the static setters
 * of AbstractAppWidgetUpdater_MembersInjector. The folder provider client goes through this
 * class's own setter. So callers build it with create and then call injectMembers once per updater
 * instance.
 */
package com.meltarix.portal.ui.appwidget;

import android.content.Context;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.ui.appwidget.config.data.AppWidgetController;
import com.meltarix.portal.ui.maillist.MailComposeStarter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of CompactAppWidgetUpdater.
 */
public final class CompactAppWidgetUpdater_MembersInjector implements MembersInjector<CompactAppWidgetUpdater> {
  /**
   * Each provider field is final and set only by the constructor, so every injectMembers call on
   * this injector draws from the same six sources.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AppWidgetController> appWidgetControllerProvider;

  private final Provider<Tracker> trackerHelperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<MailComposeStarter> mailComposeStarterProvider;

  private final Provider<FolderProviderClient> folderProviderClientProvider;

  /**
   * Stores the providers without calling get on any of them, so building the injector resolves no
   * dependency.
   */
  public CompactAppWidgetUpdater_MembersInjector(Provider<Context> contextProvider, Provider<AppWidgetController> appWidgetControllerProvider, Provider<Tracker> trackerHelperProvider, Provider<Preferences> preferencesProvider, Provider<MailComposeStarter> mailComposeStarterProvider, Provider<FolderProviderClient> folderProviderClientProvider) {
    this.contextProvider = contextProvider;
    this.appWidgetControllerProvider = appWidgetControllerProvider;
    this.trackerHelperProvider = trackerHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mailComposeStarterProvider = mailComposeStarterProvider;
    this.folderProviderClientProvider = folderProviderClientProvider;
  }

  /**
   * Static entry point that returns the same object the constructor would, typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<CompactAppWidgetUpdater> create(Provider<Context> contextProvider, Provider<AppWidgetController> appWidgetControllerProvider, Provider<Tracker> trackerHelperProvider, Provider<Preferences> preferencesProvider, Provider<MailComposeStarter> mailComposeStarterProvider, Provider<FolderProviderClient> folderProviderClientProvider) {
    return new CompactAppWidgetUpdater_MembersInjector(contextProvider, appWidgetControllerProvider, trackerHelperProvider, preferencesProvider, mailComposeStarterProvider, folderProviderClientProvider);
  }

  /**
   * Assigns fields one after another in the order written, context first and folder provider
   * client last; if a provider's get throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(CompactAppWidgetUpdater instance) {
    // Shared setters live in AbstractAppWidgetUpdater_MembersInjector, so a field added there has
    // to be injected here as well.
    AbstractAppWidgetUpdater_MembersInjector.injectContext(instance, contextProvider.get());
    AbstractAppWidgetUpdater_MembersInjector.injectAppWidgetController(instance, appWidgetControllerProvider.get());
    AbstractAppWidgetUpdater_MembersInjector.injectTrackerHelper(instance, trackerHelperProvider.get());
    AbstractAppWidgetUpdater_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractAppWidgetUpdater_MembersInjector.injectMailComposeStarter(instance, mailComposeStarterProvider.get());
    // The only field set through this class's own setter rather than the
    // AbstractAppWidgetUpdater_MembersInjector ones.
    injectFolderProviderClient(instance, folderProviderClientProvider.get());
  }

  /**
   * Plain field write with no null check, so whatever value it is given is stored as it is.
   */
  public static void injectFolderProviderClient(CompactAppWidgetUpdater instance, FolderProviderClient folderProviderClient) {
    instance.folderProviderClient = folderProviderClient;
  }
}
