/*
 * Its get makes a new ChangePasswordCommandProvider on every call; nothing is held between calls.
 */
package com.meltarix.portal.ui.login.reenter;

import dagger.internal.Factory;

/**
 * Builds ChangePasswordCommandProvider from its constructor arguments.
 */
public final class ChangePasswordCommandProvider_Factory implements Factory<ChangePasswordCommandProvider> {
  public ChangePasswordCommandProvider_Factory() {
  }

  @Override
  public ChangePasswordCommandProvider get() {
    return newInstance();
  }

  public static ChangePasswordCommandProvider_Factory create() {
    return new ChangePasswordCommandProvider_Factory();
  }

  /**
   * Takes no arguments because the constructor needs none.
   */
  public static ChangePasswordCommandProvider newInstance() {
    return new ChangePasswordCommandProvider();
  }
}
