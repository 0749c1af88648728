/*
 * Dagger factory for ConfigUpdater, built from a CocosCommandProvider, a TimeProvider, a
 * ConfigHandler and a CoroutineDispatcher, each fetched from its own Provider.
 */
package com.meltarix.portal.cocosconfig;

import com.meltarix.portal.commands.CocosCommandProvider;
import com.meltarix.portal.manager.ConfigHandler;
import com.meltarix.portal.util.TimeProvider;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigUpdater_Factory implements Factory<ConfigUpdater> {
  private final Provider<CocosCommandProvider> commandProviderProvider;
  private final Provider<TimeProvider> timeProviderProvider;
  private final Provider<ConfigHandler> configHandlerProvider;
  /**
   * Whichever dispatcher the component binds is passed through to ConfigUpdater unchanged.
   */
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public ConfigUpdater_Factory(Provider<CocosCommandProvider> commandProviderProvider, Provider<TimeProvider> timeProviderProvider, Provider<ConfigHandler> configHandlerProvider, Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.commandProviderProvider = commandProviderProvider;
    this.timeProviderProvider = timeProviderProvider;
    this.configHandlerProvider = configHandlerProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public ConfigUpdater get() {
    // Each get fetches all four dependencies anew and returns a new ConfigUpdater; the argument
    // order must match the ConfigUpdater constructor, since newInstance passes them by position.
    return newInstance(commandProviderProvider.get(), timeProviderProvider.get(), configHandlerProvider.get(), coroutineDispatcherProvider.get());
  }

  /**
   * Static entry point for obtaining the factory; it only stores the providers, so no dependency
   * is created until get is called.
   */
  public static ConfigUpdater_Factory create(Provider<CocosCommandProvider> commandProviderProvider, Provider<TimeProvider> timeProviderProvider, Provider<ConfigHandler> configHandlerProvider, Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new ConfigUpdater_Factory(commandProviderProvider, timeProviderProvider, configHandlerProvider, coroutineDispatcherProvider);
  }

  /**
   * Builds a ConfigUpdater straight from ready values, bypassing the providers, so code that
   * already holds the dependencies can construct one without a component.
   */
  public static ConfigUpdater newInstance(CocosCommandProvider commandProvider, TimeProvider timeProvider, ConfigHandler configHandler, CoroutineDispatcher coroutineDispatcher) {
    return new ConfigUpdater(commandProvider, timeProvider, configHandler, coroutineDispatcher);
  }
}
