/*
 * Fills an ActionableSmartInboxHeaderFragment with the same two header fields its base type needs:
 * a tracker and a counter. It adds no field of its own. Instead it delegates both writes to the
 * static setters of SmartInboxHeaderFragment_MembersInjector, each fed by a fresh provider call on
 * every injectMembers.
 */
package com.meltarix.portal.smartinbox.ui;

import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.smartinbox.SmartInboxViewCounter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActionableSmartInboxHeaderFragment_MembersInjector implements MembersInjector<ActionableSmartInboxHeaderFragment> {
  private final Provider<MailModuleTracker> trackerProvider;

  private final Provider<SmartInboxViewCounter> counterProvider;

  public ActionableSmartInboxHeaderFragment_MembersInjector(
      Provider<MailModuleTracker> trackerProvider, Provider<SmartInboxViewCounter> counterProvider) {
    this.trackerProvider = trackerProvider;
    this.counterProvider = counterProvider;
  }

  public static MembersInjector<ActionableSmartInboxHeaderFragment> create(
      Provider<MailModuleTracker> trackerProvider, Provider<SmartInboxViewCounter> counterProvider) {
    return new ActionableSmartInboxHeaderFragment_MembersInjector(trackerProvider, counterProvider);
  }

  @Override
  public void injectMembers(ActionableSmartInboxHeaderFragment instance) {
    // Relies on ActionableSmartInboxHeaderFragment being assignable to SmartInboxHeaderFragment,
    // because the shared setters take that type.
    SmartInboxHeaderFragment_MembersInjector.injectTracker(instance, trackerProvider.get());
    SmartInboxHeaderFragment_MembersInjector.injectCounter(instance, counterProvider.get());
  }
}
