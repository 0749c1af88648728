/*
 * Sets the pollController field of a ReschedulePollWorker that already exists, taking one
 * PollController from the provider each time injectMembers runs.
 */
package com.meltarix.portal.poll;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReschedulePollWorker_MembersInjector implements MembersInjector<ReschedulePollWorker> {
  private final Provider<PollController> pollControllerProvider;

  public ReschedulePollWorker_MembersInjector(Provider<PollController> pollControllerProvider) {
    this.pollControllerProvider = pollControllerProvider;
  }

  /**
   * Wraps the provider without asking it.
   */
  public static MembersInjector<ReschedulePollWorker> create(Provider<PollController> pollControllerProvider) {
    return new ReschedulePollWorker_MembersInjector(pollControllerProvider);
  }

  @Override
  public void injectMembers(ReschedulePollWorker instance) {
    injectPollController(instance, pollControllerProvider.get());
  }

  /**
   * Static setter for callers that already hold a controller; it writes the field and asks no
   * provider.
   */
  public static void injectPollController(ReschedulePollWorker instance, PollController pollController) {
    instance.pollController = pollController;
  }

}
