/*
 * Supplies MailPCLActionExecutor objects by pulling PCLActions, Tracker and Preferences from their
 * providers and passing them to the constructor in that order.
 */
package com.meltarix.portal.pcl;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.pcl.actions.PCLActions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MailPCLActionExecutor_Factory implements Factory<MailPCLActionExecutor> {
  private final Provider<PCLActions> pclActionsProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Preferences> preferencesProvider;

  public MailPCLActionExecutor_Factory(Provider<PCLActions> pclActionsProvider,
      Provider<Tracker> trackerProvider, Provider<Preferences> preferencesProvider) {
    this.pclActionsProvider = pclActionsProvider;
    this.trackerProvider = trackerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public MailPCLActionExecutor get() {
    // Each call asks all three providers again and builds a new executor; nothing is cached here.
    return newInstance(pclActionsProvider.get(), trackerProvider.get(), preferencesProvider.get());
  }

  /**
   * Only wraps the three providers; none of them is asked until get() runs.
   */
  public static MailPCLActionExecutor_Factory create(Provider<PCLActions> pclActionsProvider,
      Provider<Tracker> trackerProvider, Provider<Preferences> preferencesProvider) {
    return new MailPCLActionExecutor_Factory(pclActionsProvider, trackerProvider, preferencesProvider);
  }

  /**
   * Builds an executor directly from ready instances, without providers; the parameter order
   * matches the constructor.
   */
  public static MailPCLActionExecutor newInstance(PCLActions pclActions, Tracker tracker,
      Preferences preferences) {
    return new MailPCLActionExecutor(pclActions, tracker, preferences);
  }
}
