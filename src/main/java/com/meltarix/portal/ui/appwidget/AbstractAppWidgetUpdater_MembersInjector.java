/*
 * Lets Dagger set the five injected fields of AbstractAppWidgetUpdater. The instance holds one
 * Provider per field, and injectMembers fetches a value from each Provider and writes it into the
 * matching field. Each static inject method sets one field, and subclass injectors call these
 * methods too, so inherited fields are always set the same way. Whether get() returns a shared
 * object or a new one depends on each Provider's binding.
 */
package com.meltarix.portal.ui.appwidget;

import android.content.Context;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.ui.appwidget.config.data.AppWidgetController;
import com.meltarix.portal.ui.maillist.MailComposeStarter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of AbstractAppWidgetUpdater.
 */
public final class AbstractAppWidgetUpdater_MembersInjector implements MembersInjector<AbstractAppWidgetUpdater> {
  private final Provider<Context> contextProvider;

  private final Provider<AppWidgetController> appWidgetControllerProvider;

  private final Provider<Tracker> trackerHelperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<MailComposeStarter> mailComposeStarterProvider;

  /**
   * Stores the providers without calling them; values are fetched only when injectMembers runs.
   */
  public AbstractAppWidgetUpdater_MembersInjector(Provider<Context> contextProvider, Provider<AppWidgetController> appWidgetControllerProvider, Provider<Tracker> trackerHelperProvider, Provider<Preferences> preferencesProvider, Provider<MailComposeStarter> mailComposeStarterProvider) {
    this.contextProvider = contextProvider;
    this.appWidgetControllerProvider = appWidgetControllerProvider;
    this.trackerHelperProvider = trackerHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mailComposeStarterProvider = mailComposeStarterProvider;
  }

  /**
   * Factory form of the constructor, taking the same providers in the same order.
   */
  public static MembersInjector<AbstractAppWidgetUpdater> create(Provider<Context> contextProvider, Provider<AppWidgetController> appWidgetControllerProvider, Provider<Tracker> trackerHelperProvider, Provider<Preferences> preferencesProvider, Provider<MailComposeStarter> mailComposeStarterProvider) {
    return new AbstractAppWidgetUpdater_MembersInjector(contextProvider, appWidgetControllerProvider, trackerHelperProvider, preferencesProvider, mailComposeStarterProvider);
  }

  @Override
  public void injectMembers(AbstractAppWidgetUpdater instance) {
    // Every injection calls get() again, so injecting two instances can fetch each dependency
    // twice. The order of these calls does not change the result.
    injectContext(instance, contextProvider.get());
    injectAppWidgetController(instance, appWidgetControllerProvider.get());
    injectTrackerHelper(instance, trackerHelperProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectMailComposeStarter(instance, mailComposeStarterProvider.get());
  }

  /**
   * Writes the field directly, so it must not be private; a Kotlin lateinit property exposes its
   * backing field with the property's visibility.
   */
  public static void injectContext(AbstractAppWidgetUpdater instance, Context context) {
    instance.context = context;
  }

  public static void injectAppWidgetController(AbstractAppWidgetUpdater instance, AppWidgetController appWidgetController) {
    instance.appWidgetController = appWidgetController;
  }

  public static void injectTrackerHelper(AbstractAppWidgetUpdater instance, Tracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }

  public static void injectPreferences(AbstractAppWidgetUpdater instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectMailComposeStarter(AbstractAppWidgetUpdater instance, MailComposeStarter mailComposeStarter) {
    instance.mailComposeStarter = mailComposeStarter;
  }
}
