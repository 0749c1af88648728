/*
 * Injects a DebugSettingsFragment's two dependencies, the OneInbox preferences and the feedback
 * builder. When injectMembers runs, it pulls one value from each stored Provider and writes it
 * into the fragment's matching protected field through a static helper.
 */
package com.meltarix.portal.ui.preferences;

import com.meltarix.portal.oneinbox.OneInboxPreferences;
import com.meltarix.portal.ui.compose.FeedbackBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DebugSettingsFragment_MembersInjector implements MembersInjector<DebugSettingsFragment> {
  private final Provider<OneInboxPreferences> oneInboxPreferencesProvider;

  private final Provider<FeedbackBuilder> mailFeedbackBuilderProvider;

  public DebugSettingsFragment_MembersInjector(
      Provider<OneInboxPreferences> oneInboxPreferencesProvider,
      Provider<FeedbackBuilder> mailFeedbackBuilderProvider) {
    this.oneInboxPreferencesProvider = oneInboxPreferencesProvider;
    this.mailFeedbackBuilderProvider = mailFeedbackBuilderProvider;
  }

  public static MembersInjector<DebugSettingsFragment> create(
      Provider<OneInboxPreferences> oneInboxPreferencesProvider,
      Provider<FeedbackBuilder> mailFeedbackBuilderProvider) {
    return new DebugSettingsFragment_MembersInjector(oneInboxPreferencesProvider, mailFeedbackBuilderProvider);
  }

  @Override
  public void injectMembers(DebugSettingsFragment instance) {
    // Values are fetched only here, not when the injector is created, so injectMembers must run
    // before the fragment reads mailFeedbackBuilder.
    injectOneInboxPreferences(instance, oneInboxPreferencesProvider.get());
    injectMailFeedbackBuilder(instance, mailFeedbackBuilderProvider.get());
  }

  /**
   * Static so that a single field can be set without an injector instance; the value is assigned
   * exactly as passed.
   */
  public static void injectOneInboxPreferences(DebugSettingsFragment instance,
      OneInboxPreferences oneInboxPreferences) {
    instance.oneInboxPreferences = oneInboxPreferences;
  }

  public static void injectMailFeedbackBuilder(DebugSettingsFragment instance,
      FeedbackBuilder mailFeedbackBuilder) {
    instance.mailFeedbackBuilder = mailFeedbackBuilder;
  }
}
