/*
 * Supplies an AppWidgetUpdater from AppWidgetModule.provideAppWidgetUpdater, which needs no inputs
 * and constructs a fresh updater on every call.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.ui.appwidget.AppWidgetUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppWidgetModule_ProvideAppWidgetUpdaterFactory implements Factory<AppWidgetUpdater> {
  private final AppWidgetModule module;

  public AppWidgetModule_ProvideAppWidgetUpdaterFactory(AppWidgetModule module) {
    this.module = module;
  }

  @Override
  public AppWidgetUpdater get() {
    return provideAppWidgetUpdater(module);
  }

  public static AppWidgetModule_ProvideAppWidgetUpdaterFactory create(AppWidgetModule module) {
    return new AppWidgetModule_ProvideAppWidgetUpdaterFactory(module);
  }

  /**
   * Any null from the module ends in NullPointerException with the message below rather than
   * reaching an injection site.
   */
  public static AppWidgetUpdater provideAppWidgetUpdater(AppWidgetModule instance) {
    return Preconditions.checkNotNull(instance.provideAppWidgetUpdater(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
