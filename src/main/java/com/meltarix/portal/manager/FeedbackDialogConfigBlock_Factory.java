package com.meltarix.portal.manager;

import android.content.SharedPreferences;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Lets Dagger build FeedbackDialogConfigBlock instances. Each get() creates a new block, and the
 * SharedPreferences is passed as a Lazy rather than opened here.
 */
public final class FeedbackDialogConfigBlock_Factory implements Factory<FeedbackDialogConfigBlock> {
  private final Provider<SharedPreferences> preferencesProvider;

  public FeedbackDialogConfigBlock_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FeedbackDialogConfigBlock get() {
    // DoubleCheck.lazy makes the preferences lookup happen at most once per block, on its first
    // use.
    return newInstance(DoubleCheck.lazy(preferencesProvider));
  }

  public static FeedbackDialogConfigBlock_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new FeedbackDialogConfigBlock_Factory(preferencesProvider);
  }

  public static FeedbackDialogConfigBlock newInstance(Lazy<SharedPreferences> preferences) {
    return new FeedbackDialogConfigBlock(preferences);
  }
}
