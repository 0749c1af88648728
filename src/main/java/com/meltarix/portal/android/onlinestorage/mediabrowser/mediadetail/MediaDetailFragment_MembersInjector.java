/*
 * Fills the eight injected fields of a MediaDetailFragment from the Providers handed to the
 * constructor or to create. injectMembers takes one value from each provider and passes it to the
 * matching static inject method, which assigns one field. The static methods can also be called
 * alone to set a single field. Nothing is cached, so each injectMembers call asks every provider
 * again.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail;

import android.content.Context;
import com.meltarix.portal.android.onlinestorage.shares.ShareExpirityDecider;
import com.meltarix.portal.android.onlinestorage.shares.ShareLabelsProvider;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper;
import com.meltarix.portal.android.onlinestorage.utils.NetworkUtils;
import com.meltarix.portal.android.onlinestorage.utils.ui.CloudSnackbar;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaDetailFragment_MembersInjector implements MembersInjector<MediaDetailFragment> {
  /**
   * Providers are kept rather than values, so nothing is requested until injectMembers runs.
   */
  private final Provider<ExceptionHelper> exceptionHelperProvider;

  private final Provider<CloudSnackbar> cloudSnackbarProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MediaDetailViewModelFactory> mediaDetailViewModelFactoryProvider;

  private final Provider<ShareLabelsProvider> shareLabelsProviderProvider;

  private final Provider<ShareExpirityDecider> shareExpirityDeciderProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  /**
   * Every provider must be non-null, since injectMembers calls get on each without a check.
   */
  public MediaDetailFragment_MembersInjector(Provider<ExceptionHelper> exceptionHelperProvider, Provider<CloudSnackbar> cloudSnackbarProvider, Provider<Tracker> trackerProvider, Provider<Context> contextProvider, Provider<MediaDetailViewModelFactory> mediaDetailViewModelFactoryProvider, Provider<ShareLabelsProvider> shareLabelsProviderProvider, Provider<ShareExpirityDecider> shareExpirityDeciderProvider, Provider<NetworkUtils> networkUtilsProvider) {
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.cloudSnackbarProvider = cloudSnackbarProvider;
    this.trackerProvider = trackerProvider;
    this.contextProvider = contextProvider;
    this.mediaDetailViewModelFactoryProvider = mediaDetailViewModelFactoryProvider;
    this.shareLabelsProviderProvider = shareLabelsProviderProvider;
    this.shareExpirityDeciderProvider = shareExpirityDeciderProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  /**
   * Does the same as the constructor, but returns the injector as its MembersInjector interface.
   */
  public static MembersInjector<MediaDetailFragment> create(Provider<ExceptionHelper> exceptionHelperProvider, Provider<CloudSnackbar> cloudSnackbarProvider, Provider<Tracker> trackerProvider, Provider<Context> contextProvider, Provider<MediaDetailViewModelFactory> mediaDetailViewModelFactoryProvider, Provider<ShareLabelsProvider> shareLabelsProviderProvider, Provider<ShareExpirityDecider> shareExpirityDeciderProvider, Provider<NetworkUtils> networkUtilsProvider) {
    return new MediaDetailFragment_MembersInjector(exceptionHelperProvider, cloudSnackbarProvider, trackerProvider, contextProvider, mediaDetailViewModelFactoryProvider, shareLabelsProviderProvider, shareExpirityDeciderProvider, networkUtilsProvider);
  }

  @Override
  public void injectMembers(MediaDetailFragment instance) {
    // No assignment reads another field, so the order only decides which is set first; all eight
    // are set before injectMembers returns.
    injectExceptionHelper(instance, exceptionHelperProvider.get());
    injectCloudSnackbar(instance, cloudSnackbarProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectContext(instance, contextProvider.get());
    injectMediaDetailViewModelFactory(instance, mediaDetailViewModelFactoryProvider.get());
    injectShareLabelsProvider(instance, shareLabelsProviderProvider.get());
    injectShareExpirityDecider(instance, shareExpirityDeciderProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  /**
   * Each method writes the field directly, so the fragment's field must be visible from this
   * package.
   */
  public static void injectExceptionHelper(MediaDetailFragment instance, ExceptionHelper exceptionHelper) {
    instance.exceptionHelper = exceptionHelper;
  }

  public static void injectCloudSnackbar(MediaDetailFragment instance, CloudSnackbar cloudSnackbar) {
    instance.cloudSnackbar = cloudSnackbar;
  }

  public static void injectTracker(MediaDetailFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectContext(MediaDetailFragment instance, Context context) {
    instance.context = context;
  }

  /**
   * The factory assigned here is the MediaDetailViewModelFactory instance the provider returns.
   */
  public static void injectMediaDetailViewModelFactory(MediaDetailFragment instance, MediaDetailViewModelFactory mediaDetailViewModelFactory) {
    instance.mediaDetailViewModelFactory = mediaDetailViewModelFactory;
  }

  public static void injectShareLabelsProvider(MediaDetailFragment instance, ShareLabelsProvider shareLabelsProvider) {
    instance.shareLabelsProvider = shareLabelsProvider;
  }

  public static void injectShareExpirityDecider(MediaDetailFragment instance, ShareExpirityDecider shareExpirityDecider) {
    instance.shareExpirityDecider = shareExpirityDecider;
  }

  public static void injectNetworkUtils(MediaDetailFragment instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
