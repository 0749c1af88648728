/*
 * Builds a new PinLockManager on each get() from the Context provider. newInstance is the plain
 * constructor call.
 */
package com.meltarix.portal.ui.pinlock;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds PinLockManager from its constructor arguments.
 */
public final class PinLockManager_Factory implements Factory<PinLockManager> {
  private final Provider<Context> contextProvider;

  public PinLockManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PinLockManager get() {
    // Each call creates a separate manager. The locked flag and background time belong to one
    // instance, while the named preferences file is shared by all of them.
    return newInstance(contextProvider.get());
  }

  public static PinLockManager_Factory create(Provider<Context> contextProvider) {
    return new PinLockManager_Factory(contextProvider);
  }

  public static PinLockManager newInstance(Context context) {
    return new PinLockManager(context);
  }
}
