/*
 * Dagger member injector for AppWidgetController that holds a database provider and a context
 * provider. On injectMembers it asks each provider once and writes the values into the controller,
 * database first and context second.
 */
package com.meltarix.portal.ui.appwidget.config.data;

import android.content.Context;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of AppWidgetController.
 */
public final class AppWidgetController_MembersInjector implements MembersInjector<AppWidgetController> {
  private final Provider<AppWidgetDatabase> databaseProvider;

  private final Provider<Context> contextProvider;

  public AppWidgetController_MembersInjector(Provider<AppWidgetDatabase> databaseProvider, Provider<Context> contextProvider) {
    this.databaseProvider = databaseProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<AppWidgetController> create(Provider<AppWidgetDatabase> databaseProvider, Provider<Context> contextProvider) {
    return new AppWidgetController_MembersInjector(databaseProvider, contextProvider);
  }

  /**
   * Takes one value from each provider per call, so injecting twice asks both providers again.
   */
  @Override
  public void injectMembers(AppWidgetController instance) {
    injectDatabase(instance, databaseProvider.get());
    injectContext(instance, contextProvider.get());
  }

  /**
   * Static so that other generated code can set the field directly without creating an injector.
   */
  public static void injectDatabase(AppWidgetController instance, AppWidgetDatabase database) {
    instance.database = database;
  }

  public static void injectContext(AppWidgetController instance, Context context) {
    instance.context = context;
  }
}
