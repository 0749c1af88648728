/*
 * Dagger factory for AccountIdProvider, which takes no dependencies. get and newInstance call its
 * no-argument constructor, so every get returns a new instance, and create returns a new factory.
 */
package com.meltarix.portal.account;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountIdProvider_Factory implements Factory<AccountIdProvider> {
  public AccountIdProvider_Factory() {
  }

  @Override
  public AccountIdProvider get() {
    return newInstance();
  }

  public static AccountIdProvider_Factory create() {
    return new AccountIdProvider_Factory();
  }

  public static AccountIdProvider newInstance() {
    return new AccountIdProvider();
  }
}
