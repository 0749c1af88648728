/*
 * Dagger factory for AccountRemover, which needs no dependencies; get and newInstance both build a
 * new instance on every call, and create returns a new factory.
 */
package com.meltarix.portal.cleaning;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountRemover_Factory implements Factory<AccountRemover> {
  public AccountRemover_Factory() {
  }

  @Override
  public AccountRemover get() {
    return newInstance();
  }

  public static AccountRemover_Factory create() {
    return new AccountRemover_Factory();
  }

  public static AccountRemover newInstance() {
    return new AccountRemover();
  }
}
