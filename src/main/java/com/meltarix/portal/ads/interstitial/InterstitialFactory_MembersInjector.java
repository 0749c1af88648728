/*
 * Sets the context, trackerHelper and configHandler fields of an InterstitialFactory that already
 * exists, each value taken from its own Provider. injectMembers asks the providers in that order
 * on every call, so injecting twice can replace the values. The static inject methods each set one
 * field and can be used on their own.
 */
package com.meltarix.portal.ads.interstitial;

import android.content.Context;

import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.manager.ConfigHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InterstitialFactory_MembersInjector implements MembersInjector<InterstitialFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<Tracker> trackerHelperProvider;

  private final Provider<ConfigHandler> configHandlerProvider;

  public InterstitialFactory_MembersInjector(Provider<Context> contextProvider,
      Provider<Tracker> trackerHelperProvider, Provider<ConfigHandler> configHandlerProvider) {
    this.contextProvider = contextProvider;
    this.trackerHelperProvider = trackerHelperProvider;
    this.configHandlerProvider = configHandlerProvider;
  }

  public static MembersInjector<InterstitialFactory> create(Provider<Context> contextProvider,
      Provider<Tracker> trackerHelperProvider, Provider<ConfigHandler> configHandlerProvider) {
    return new InterstitialFactory_MembersInjector(contextProvider, trackerHelperProvider, configHandlerProvider);
  }

  @Override
  public void injectMembers(InterstitialFactory instance) {
    // The fields are assigned directly from this class, so they must stay visible within the
    // package and cannot be private.
    injectContext(instance, contextProvider.get());
    injectTrackerHelper(instance, trackerHelperProvider.get());
    injectConfigHandler(instance, configHandlerProvider.get());
  }

  /**
   * Whatever value is passed, null included, is stored as it is.
   */
  public static void injectContext(InterstitialFactory instance, Context context) {
    instance.context = context;
  }

  public static void injectTrackerHelper(InterstitialFactory instance, Tracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }

  public static void injectConfigHandler(InterstitialFactory instance, ConfigHandler configHandler) {
    instance.configHandler = configHandler;
  }
}
