/*
 * Supplies the CompactAppWidgetUpdater built by AppWidgetModule.provideComapctAppWidgetUpdater.
 * The method name is used exactly as the module spells it, so both must change together.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.ui.appwidget.CompactAppWidgetUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppWidgetModule_ProvideComapctAppWidgetUpdaterFactory implements Factory<CompactAppWidgetUpdater> {
  private final AppWidgetModule module;

  public AppWidgetModule_ProvideComapctAppWidgetUpdaterFactory(AppWidgetModule module) {
    this.module = module;
  }

  @Override
  public CompactAppWidgetUpdater get() {
    return provideComapctAppWidgetUpdater(module);
  }

  public static AppWidgetModule_ProvideComapctAppWidgetUpdaterFactory create(AppWidgetModule module) {
    return new AppWidgetModule_ProvideComapctAppWidgetUpdaterFactory(module);
  }

  /**
   * Each call constructs a new updater in the module and null-checks it before returning.
   */
  public static CompactAppWidgetUpdater provideComapctAppWidgetUpdater(AppWidgetModule instance) {
    return Preconditions.checkNotNull(instance.provideComapctAppWidgetUpdater(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
