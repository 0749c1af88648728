/*
 * Supplies CurrentTime with no dependencies; every get() returns a new instance.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.ui;

import dagger.internal.Factory;

public final class CurrentTime_Factory implements Factory<CurrentTime> {
  public CurrentTime_Factory() {
  }

  @Override
  public CurrentTime get() {
    return newInstance();
  }

  public static CurrentTime_Factory create() {
    return new CurrentTime_Factory();
  }

  /**
   * Same as get(), but usable without a factory.
   */
  public static CurrentTime newInstance() {
    return new CurrentTime();
  }
}
