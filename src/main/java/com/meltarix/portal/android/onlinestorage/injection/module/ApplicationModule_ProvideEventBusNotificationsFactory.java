/*
 * Wraps ApplicationModule.provideEventBusNotifications as a Factory, so the graph can ask for
 * EventBusNotifications lazily through get().
 */
package com.meltarix.portal.android.onlinestorage.injection.module;

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.EventBusNotifications;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideEventBusNotificationsFactory implements Factory<EventBusNotifications> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideEventBusNotificationsFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public EventBusNotifications get() {
    // Every call delegates afresh, since nothing here stores the returned object.
    return provideEventBusNotifications(module);
  }

  public static ApplicationModule_ProvideEventBusNotificationsFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideEventBusNotificationsFactory(module);
  }

  public static EventBusNotifications provideEventBusNotifications(ApplicationModule instance) {
    // The module instance must not be null, or this call fails before the null check on its result
    // is reached.
    return Preconditions.checkNotNull(instance.provideEventBusNotifications(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
