/*
 * Fills the Context, RatingConfigurationProvider and OkHttpClient fields of a RatingDialogWorker.
 * The worker gets these by field assignment, not through its constructor. injectMembers reads each
 * provider once and passes the value to a static setter. The setters can also be called on their
 * own, for example to give a worker chosen values.
 */
package com.meltarix.portal.worker;

import android.content.Context;
import okhttp3.OkHttpClient;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class RatingDialogWorker_MembersInjector implements MembersInjector<RatingDialogWorker> {
  private final Provider<Context> contextProvider;
  /**
   * Each injected worker gets whatever this provider returns at that moment. Whether repeated
   * reads give the same instance depends on how the component binds it.
   */
  private final Provider<RatingConfigurationProvider> ratingConfigurationProviderProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public RatingDialogWorker_MembersInjector(Provider<Context> contextProvider, Provider<RatingConfigurationProvider> ratingConfigurationProviderProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.ratingConfigurationProviderProvider = ratingConfigurationProviderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static MembersInjector<RatingDialogWorker> create(Provider<Context> contextProvider, Provider<RatingConfigurationProvider> ratingConfigurationProviderProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new RatingDialogWorker_MembersInjector(contextProvider, ratingConfigurationProviderProvider, okHttpClientProvider);
  }

  @Override
  public void injectMembers(RatingDialogWorker instance) {
    // The setters only assign fields, so their order does not matter. All three run before
    // injectMembers returns.
    injectContext(instance, contextProvider.get());
    injectRatingConfigurationProvider(instance, ratingConfigurationProviderProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
  }

  public static void injectContext(RatingDialogWorker instance, Context context) {
    // Writes the field directly, so RatingDialogWorker must keep it non-private and not final.
    instance.context = context;
  }

  public static void injectRatingConfigurationProvider(RatingDialogWorker instance, RatingConfigurationProvider ratingConfigurationProvider) {
    instance.ratingConfigurationProvider = ratingConfigurationProvider;
  }

  public static void injectOkHttpClient(RatingDialogWorker instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

}
