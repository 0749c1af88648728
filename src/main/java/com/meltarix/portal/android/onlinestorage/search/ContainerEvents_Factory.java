/*
 * Builds ContainerEvents objects for Dagger's Factory interface: four providers are stored by the
 * constructor, and each get call resolves them in constructor order (context, resource name dialog
 * event bus, converter, timeline event bus) and passes the values to newInstance, which calls the
 * ContainerEvents constructor. create is the static way to wrap the providers, and newInstance can
 * be called with ready values when no providers are involved.
 */
package com.meltarix.portal.android.onlinestorage.search;

import android.content.Context;

import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContainerEvents_Factory implements Factory<ContainerEvents> {
  /**
   * Stored as providers, not values, so nothing is resolved until get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ResourceNameDialogEventBus> resourceNameDialogEventBusProvider;

  private final Provider<EventBusToRxJavaConverter> eventBusToRxJavaConverterProvider;

  private final Provider<TimelineAlteredEventBus> timelineAlteredEventBusProvider;

  public ContainerEvents_Factory(Provider<Context> contextProvider,
      Provider<ResourceNameDialogEventBus> resourceNameDialogEventBusProvider,
      Provider<EventBusToRxJavaConverter> eventBusToRxJavaConverterProvider,
      Provider<TimelineAlteredEventBus> timelineAlteredEventBusProvider) {
    this.contextProvider = contextProvider;
    this.resourceNameDialogEventBusProvider = resourceNameDialogEventBusProvider;
    this.eventBusToRxJavaConverterProvider = eventBusToRxJavaConverterProvider;
    this.timelineAlteredEventBusProvider = timelineAlteredEventBusProvider;
  }

  /**
   * Every call resolves all four providers again and builds a new ContainerEvents; whether the
   * buses and converter are shared across calls depends on how those providers are bound, not on
   * this factory.
   */
  @Override
  public ContainerEvents get() {
    return newInstance(contextProvider.get(), resourceNameDialogEventBusProvider.get(), eventBusToRxJavaConverterProvider.get(), timelineAlteredEventBusProvider.get());
  }

  public static ContainerEvents_Factory create(Provider<Context> contextProvider,
      Provider<ResourceNameDialogEventBus> resourceNameDialogEventBusProvider,
      Provider<EventBusToRxJavaConverter> eventBusToRxJavaConverterProvider,
      Provider<TimelineAlteredEventBus> timelineAlteredEventBusProvider) {
    return new ContainerEvents_Factory(contextProvider, resourceNameDialogEventBusProvider, eventBusToRxJavaConverterProvider, timelineAlteredEventBusProvider);
  }

  public static ContainerEvents newInstance(Context context,
      ResourceNameDialogEventBus resourceNameDialogEventBus,
      EventBusToRxJavaConverter eventBusToRxJavaConverter,
      TimelineAlteredEventBus timelineAlteredEventBus) {
    return new ContainerEvents(context, resourceNameDialogEventBus, eventBusToRxJavaConverter, timelineAlteredEventBus);
  }
}
