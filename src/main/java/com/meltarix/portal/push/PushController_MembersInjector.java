package com.meltarix.portal.push;

import com.meltarix.portal.core.controller.rest.RestNonPersistedCommandsExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the one injected executor field of PushController from a Dagger Provider. Each
 * injectMembers call takes a value from the Provider and writes the package-private field through
 * the static method, which works because it shares the controller's package.
 */
public final class PushController_MembersInjector implements MembersInjector<PushController> {
  private final Provider<RestNonPersistedCommandsExecutor> restNonPersistedCommandsExecutorProvider;

  public PushController_MembersInjector(
      Provider<RestNonPersistedCommandsExecutor> restNonPersistedCommandsExecutorProvider) {
    this.restNonPersistedCommandsExecutorProvider = restNonPersistedCommandsExecutorProvider;
  }

  public static MembersInjector<PushController> create(
      Provider<RestNonPersistedCommandsExecutor> restNonPersistedCommandsExecutorProvider) {
    return new PushController_MembersInjector(restNonPersistedCommandsExecutorProvider);
  }

  @Override
  public void injectMembers(PushController instance) {
    injectRestNonPersistedCommandsExecutor(instance, restNonPersistedCommandsExecutorProvider.get());
  }

  public static void injectRestNonPersistedCommandsExecutor(PushController instance,
      RestNonPersistedCommandsExecutor restNonPersistedCommandsExecutor) {
    instance.restNonPersistedCommandsExecutor = restNonPersistedCommandsExecutor;
  }
}
