/*
 * Builds a new PinLockLifecycleObserver on each get() from the single PinLockManager provider.
 * Whether the observers share a manager depends on what that provider returns.
 */
package com.meltarix.portal.ui.pinlock;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds PinLockLifecycleObserver from its constructor arguments.
 */
public final class PinLockLifecycleObserver_Factory implements Factory<PinLockLifecycleObserver> {
  private final Provider<PinLockManager> pinLockManagerProvider;

  public PinLockLifecycleObserver_Factory(Provider<PinLockManager> pinLockManagerProvider) {
    this.pinLockManagerProvider = pinLockManagerProvider;
  }

  @Override
  public PinLockLifecycleObserver get() {
    return newInstance(pinLockManagerProvider.get());
  }

  /**
   * Static form of the constructor.
   */
  public static PinLockLifecycleObserver_Factory create(Provider<PinLockManager> pinLockManagerProvider) {
    return new PinLockLifecycleObserver_Factory(pinLockManagerProvider);
  }

  /**
   * Plain constructor call, for callers that already hold a PinLockManager.
   */
  public static PinLockLifecycleObserver newInstance(PinLockManager pinLockManager) {
    return new PinLockLifecycleObserver(pinLockManager);
  }
}
