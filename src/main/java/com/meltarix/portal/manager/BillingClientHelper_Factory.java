/*
 * Lets Dagger build BillingClientHelper, which takes no dependencies. Both get() and newInstance
 * construct a new helper on every call.
 */
package com.meltarix.portal.manager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BillingClientHelper_Factory implements Factory<BillingClientHelper> {
  public BillingClientHelper_Factory() {
  }

  @Override
  public BillingClientHelper get() {
    return newInstance();
  }

  public static BillingClientHelper_Factory create() {
    return new BillingClientHelper_Factory();
  }

  public static BillingClientHelper newInstance() {
    return new BillingClientHelper();
  }
}
