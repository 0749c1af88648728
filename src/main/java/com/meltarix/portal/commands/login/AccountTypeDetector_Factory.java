/*
 * Dagger factory for AccountTypeDetector, which needs no dependencies; get() and newInstance()
 * both return a new detector on each call.
 */
package com.meltarix.portal.commands.login;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountTypeDetector_Factory implements Factory<AccountTypeDetector> {
  public AccountTypeDetector_Factory() {
  }

  @Override
  public AccountTypeDetector get() {
    return newInstance();
  }

  public static AccountTypeDetector_Factory create() {
    return new AccountTypeDetector_Factory();
  }

  public static AccountTypeDetector newInstance() {
    return new AccountTypeDetector();
  }
}
