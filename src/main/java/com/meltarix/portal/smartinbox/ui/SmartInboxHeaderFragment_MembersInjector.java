/*
 * Sets the tracker and counter fields of a SmartInboxHeaderFragment on an existing instance. The
 * two static setters are the single place these fields are written. The newsletter, teaser and
 * actionable header injectors call them for their own subtype instances, so a change here reaches
 * every one of them.
 */
package com.meltarix.portal.smartinbox.ui;

import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.smartinbox.SmartInboxViewCounter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartInboxHeaderFragment_MembersInjector implements MembersInjector<SmartInboxHeaderFragment> {
  private final Provider<MailModuleTracker> trackerProvider;

  private final Provider<SmartInboxViewCounter> counterProvider;

  public SmartInboxHeaderFragment_MembersInjector(Provider<MailModuleTracker> trackerProvider,
      Provider<SmartInboxViewCounter> counterProvider) {
    this.trackerProvider = trackerProvider;
    this.counterProvider = counterProvider;
  }

  public static MembersInjector<SmartInboxHeaderFragment> create(
      Provider<MailModuleTracker> trackerProvider, Provider<SmartInboxViewCounter> counterProvider) {
    return new SmartInboxHeaderFragment_MembersInjector(trackerProvider, counterProvider);
  }

  @Override
  public void injectMembers(SmartInboxHeaderFragment instance) {
    // Tracker is written before counter; the two writes are independent, so the order only fixes
    // which provider is queried first.
    injectTracker(instance, trackerProvider.get());
    injectCounter(instance, counterProvider.get());
  }

  /**
   * Static so that injectors of subtypes can call it with their own instances. It assigns the
   * field without any check.
   */
  public static void injectTracker(SmartInboxHeaderFragment instance, MailModuleTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectCounter(SmartInboxHeaderFragment instance, SmartInboxViewCounter counter) {
    instance.counter = counter;
  }
}
