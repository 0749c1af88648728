/*
 * Creates HelpAndFeedbackViewModelFactory objects as a Dagger Factory. It keeps providers for the
 * feedback data repository and the feedback builder. Each get pulls one value from each provider
 * and passes both to newInstance, which calls the constructor, so every get returns a new factory
 * object.
 */
package com.meltarix.portal.helpandfeedback.ui;

import com.meltarix.portal.helpandfeedback.db.FeedbackDataRepository;
import com.meltarix.portal.ui.compose.FeedbackBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HelpAndFeedbackViewModelFactory_Factory implements Factory<HelpAndFeedbackViewModelFactory> {
  private final Provider<FeedbackDataRepository> feedbackDataRepositoryProvider;

  private final Provider<FeedbackBuilder> feedbackBuilderProvider;

  public HelpAndFeedbackViewModelFactory_Factory(
      Provider<FeedbackDataRepository> feedbackDataRepositoryProvider,
      Provider<FeedbackBuilder> feedbackBuilderProvider) {
    this.feedbackDataRepositoryProvider = feedbackDataRepositoryProvider;
    this.feedbackBuilderProvider = feedbackBuilderProvider;
  }

  @Override
  public HelpAndFeedbackViewModelFactory get() {
    // The repository is requested before the builder, matching the constructor's argument order.
    return newInstance(feedbackDataRepositoryProvider.get(), feedbackBuilderProvider.get());
  }

  public static HelpAndFeedbackViewModelFactory_Factory create(
      Provider<FeedbackDataRepository> feedbackDataRepositoryProvider,
      Provider<FeedbackBuilder> feedbackBuilderProvider) {
    return new HelpAndFeedbackViewModelFactory_Factory(feedbackDataRepositoryProvider, feedbackBuilderProvider);
  }

  /**
   * Builds the factory directly from dependencies that are already resolved, without touching the
   * providers.
   */
  public static HelpAndFeedbackViewModelFactory newInstance(
      FeedbackDataRepository feedbackDataRepository, FeedbackBuilder feedbackBuilder) {
    return new HelpAndFeedbackViewModelFactory(feedbackDataRepository, feedbackBuilder);
  }
}
