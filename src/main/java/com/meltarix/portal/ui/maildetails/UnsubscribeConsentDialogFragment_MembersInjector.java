/*
 * Dagger members injector that sets the fragment's one tracker field from a provider. The field is
 * assigned directly, so it cannot be private, and injectMembers must run before the fragment reads
 * it.
 */
package com.meltarix.portal.ui.maildetails;

import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of UnsubscribeConsentDialogFragment.
 */
public final class UnsubscribeConsentDialogFragment_MembersInjector implements MembersInjector<UnsubscribeConsentDialogFragment> {
  private final Provider<MailModuleTracker> trackerHelperProvider;

  public UnsubscribeConsentDialogFragment_MembersInjector(Provider<MailModuleTracker> trackerHelperProvider) {
    this.trackerHelperProvider = trackerHelperProvider;
  }

  public static MembersInjector<UnsubscribeConsentDialogFragment> create(Provider<MailModuleTracker> trackerHelperProvider) {
    return new UnsubscribeConsentDialogFragment_MembersInjector(trackerHelperProvider);
  }

  @Override
  public void injectMembers(UnsubscribeConsentDialogFragment instance) {
    // The provider is asked on every call, so whether fragments share one tracker depends on how
    // it is bound.
    injectTrackerHelper(instance, trackerHelperProvider.get());
  }

  /**
   * Static, so a caller already holding a tracker can set it without an injector instance.
   */
  public static void injectTrackerHelper(UnsubscribeConsentDialogFragment instance, MailModuleTracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }
}
