/*
 * Lets Dagger build OnlineStoragePclActionExecutor by keeping one provider for each of the seven
 * constructor dependencies. get() resolves all of them at the moment of the call and passes them
 * to newInstance in constructor order. newInstance calls the package-private constructor, which is
 * reachable only because this class shares its package. create only wraps the providers, so no
 * dependency is resolved until get() runs.
 */
package com.meltarix.portal.android.onlinestorage.advertising.pcl;

import android.content.Context;

import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.tracking.UpsellingLabelBuilder;
import com.meltarix.portal.android.onlinestorage.utils.CustomTabsLauncher;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OnlineStoragePclActionExecutor_Factory implements Factory<OnlineStoragePclActionExecutor> {
  /**
   * Each provider is queried again on every get(), so scoping decides whether instances share a
   * context or tracker.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<CustomTabsLauncher> customTabsLauncherProvider;

  private final Provider<OTTJumpHandler> ottJumpHandlerProvider;

  private final Provider<PclIapActionExecutor> iapActionExecutorProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<UpsellingLabelBuilder> upsellingLabelBuilderProvider;

  public OnlineStoragePclActionExecutor_Factory(Provider<Context> contextProvider,
      Provider<Tracker> trackerProvider, Provider<CustomTabsLauncher> customTabsLauncherProvider,
      Provider<OTTJumpHandler> ottJumpHandlerProvider,
      Provider<PclIapActionExecutor> iapActionExecutorProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<UpsellingLabelBuilder> upsellingLabelBuilderProvider) {
    this.contextProvider = contextProvider;
    this.trackerProvider = trackerProvider;
    this.customTabsLauncherProvider = customTabsLauncherProvider;
    this.ottJumpHandlerProvider = ottJumpHandlerProvider;
    this.iapActionExecutorProvider = iapActionExecutorProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.upsellingLabelBuilderProvider = upsellingLabelBuilderProvider;
  }

  @Override
  public OnlineStoragePclActionExecutor get() {
    // Every call returns a new executor, so state set by setupOttJump or setAssociatedPclMessage
    // on one instance is not seen by another.
    return newInstance(contextProvider.get(), trackerProvider.get(), customTabsLauncherProvider.get(), ottJumpHandlerProvider.get(), iapActionExecutorProvider.get(), okHttpClientProvider.get(), upsellingLabelBuilderProvider.get());
  }

  public static OnlineStoragePclActionExecutor_Factory create(Provider<Context> contextProvider,
      Provider<Tracker> trackerProvider, Provider<CustomTabsLauncher> customTabsLauncherProvider,
      Provider<OTTJumpHandler> ottJumpHandlerProvider,
      Provider<PclIapActionExecutor> iapActionExecutorProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<UpsellingLabelBuilder> upsellingLabelBuilderProvider) {
    return new OnlineStoragePclActionExecutor_Factory(contextProvider, trackerProvider, customTabsLauncherProvider, ottJumpHandlerProvider, iapActionExecutorProvider, okHttpClientProvider, upsellingLabelBuilderProvider);
  }

  /**
   * Skips the providers entirely and takes ready dependencies, in the same order the constructor
   * declares them.
   */
  public static OnlineStoragePclActionExecutor newInstance(Context context, Tracker tracker,
      CustomTabsLauncher customTabsLauncher, OTTJumpHandler ottJumpHandler,
      PclIapActionExecutor iapActionExecutor, OkHttpClient okHttpClient,
      UpsellingLabelBuilder upsellingLabelBuilder) {
    return new OnlineStoragePclActionExecutor(context, tracker, customTabsLauncher, ottJumpHandler, iapActionExecutor, okHttpClient, upsellingLabelBuilder);
  }
}
