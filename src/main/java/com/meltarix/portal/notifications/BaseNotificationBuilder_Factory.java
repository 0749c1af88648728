/*
 * Dagger Factory for a builder with no dependencies. get delegates to newInstance, so each call
 * returns a new BaseNotificationBuilder, and create returns a new factory.
 */
package com.meltarix.portal.notifications;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BaseNotificationBuilder_Factory implements Factory<BaseNotificationBuilder> {
  public BaseNotificationBuilder_Factory() {
  }

  @Override
  public BaseNotificationBuilder get() {
    return newInstance();
  }

  public static BaseNotificationBuilder_Factory create() {
    return new BaseNotificationBuilder_Factory();
  }

  public static BaseNotificationBuilder newInstance() {
    return new BaseNotificationBuilder();
  }
}
