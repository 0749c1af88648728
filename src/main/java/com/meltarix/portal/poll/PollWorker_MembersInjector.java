/*
 * Sets the pollController field of an existing PollWorker from a PollController provider, asking
 * it once per injectMembers call.
 */
package com.meltarix.portal.poll;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PollWorker_MembersInjector implements MembersInjector<PollWorker> {
  private final Provider<PollController> pollControllerProvider;

  public PollWorker_MembersInjector(Provider<PollController> pollControllerProvider) {
    this.pollControllerProvider = pollControllerProvider;
  }

  public static MembersInjector<PollWorker> create(Provider<PollController> pollControllerProvider) {
    return new PollWorker_MembersInjector(pollControllerProvider);
  }

  @Override
  public void injectMembers(PollWorker instance) {
    injectPollController(instance, pollControllerProvider.get());
  }

  /**
   * Writes the field directly with a controller already at hand; the worker's field must be
   * reachable from this package.
   */
  public static void injectPollController(PollWorker instance, PollController pollController) {
    instance.pollController = pollController;
  }

}
