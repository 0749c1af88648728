/*
 * Dagger factory for URLUtilWrapper, which takes no dependencies. Each get() or newInstance()
 * builds a new wrapper, and create() a new factory.
 */
package com.meltarix.portal.util;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class URLUtilWrapper_Factory implements Factory<URLUtilWrapper> {
  public URLUtilWrapper_Factory() {
  }

  @Override
  public URLUtilWrapper get() {
    return newInstance();
  }

  public static URLUtilWrapper_Factory create() {
    return new URLUtilWrapper_Factory();
  }

  public static URLUtilWrapper newInstance() {
    return new URLUtilWrapper();
  }
}
