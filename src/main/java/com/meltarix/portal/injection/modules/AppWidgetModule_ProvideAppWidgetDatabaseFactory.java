/*
 * Opens the home screen widget configuration store. The get method fetches a Context from
 * contextProvider and passes it to AppWidgetModule.provideAppWidgetDatabase, which constructs an
 * AppWidgetDatabase with it. The Context is resolved at each get, not when the factory is made.
 */
package com.meltarix.portal.injection.modules;

import android.content.Context;

import com.meltarix.portal.ui.appwidget.config.data.AppWidgetDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppWidgetModule_ProvideAppWidgetDatabaseFactory implements Factory<AppWidgetDatabase> {
  private final AppWidgetModule module;

  private final Provider<Context> contextProvider;

  public AppWidgetModule_ProvideAppWidgetDatabaseFactory(AppWidgetModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppWidgetDatabase get() {
    return provideAppWidgetDatabase(module, contextProvider.get());
  }

  public static AppWidgetModule_ProvideAppWidgetDatabaseFactory create(AppWidgetModule module, Provider<Context> contextProvider) {
    return new AppWidgetModule_ProvideAppWidgetDatabaseFactory(module, contextProvider);
  }

  /**
   * Usable without a factory instance when the caller already has the module and a Context. The
   * result is null-checked the same way.
   */
  public static AppWidgetDatabase provideAppWidgetDatabase(AppWidgetModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideAppWidgetDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
