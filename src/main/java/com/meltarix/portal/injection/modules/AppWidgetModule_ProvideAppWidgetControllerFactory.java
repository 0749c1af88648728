/*
 * Yields an AppWidgetController by calling AppWidgetModule.provideAppWidgetController. This
 * factory keeps no instance, and the module method constructs a new controller on each call.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.ui.appwidget.config.data.AppWidgetController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppWidgetModule_ProvideAppWidgetControllerFactory implements Factory<AppWidgetController> {
  private final AppWidgetModule module;

  public AppWidgetModule_ProvideAppWidgetControllerFactory(AppWidgetModule module) {
    this.module = module;
  }

  @Override
  public AppWidgetController get() {
    return provideAppWidgetController(module);
  }

  public static AppWidgetModule_ProvideAppWidgetControllerFactory create(AppWidgetModule module) {
    return new AppWidgetModule_ProvideAppWidgetControllerFactory(module);
  }

  /**
   * The module method has a non-null Kotlin return type, yet the result is still checked, and a
   * null would raise NullPointerException.
   */
  public static AppWidgetController provideAppWidgetController(AppWidgetModule instance) {
    return Preconditions.checkNotNull(instance.provideAppWidgetController(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
