/*
 * Builds AddressWrapper, which needs no dependencies. get and newInstance each return a new
 * instance, and create returns a new factory.
 */
package com.meltarix.portal.helper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AddressWrapper_Factory implements Factory<AddressWrapper> {
  public AddressWrapper_Factory() {
  }

  @Override
  public AddressWrapper get() {
    return newInstance();
  }

  public static AddressWrapper_Factory create() {
    return new AddressWrapper_Factory();
  }

  public static AddressWrapper newInstance() {
    return new AddressWrapper();
  }
}
