/*
 * Supplies ApplicationHelper instances for injection. It has no dependencies, so one factory kept
 * in InstanceHolder answers every create call, while each get builds a new ApplicationHelper.
 */
package com.meltarix.portal.ads;

import dagger.internal.Factory;

public final class ApplicationHelper_Factory implements Factory<ApplicationHelper> {
  @Override
  public ApplicationHelper get() {
    return newInstance();
  }

  public static ApplicationHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApplicationHelper newInstance() {
    return new ApplicationHelper();
  }

  private static final class InstanceHolder {
    private static final ApplicationHelper_Factory INSTANCE = new ApplicationHelper_Factory();
  }
}
