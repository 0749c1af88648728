/*
 * Lets Dagger build ConfigHandler, which has no dependencies. Each get() returns a new instance,
 * and any reuse is left to the component.
 */
package com.meltarix.portal.manager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigHandler_Factory implements Factory<ConfigHandler> {
  public ConfigHandler_Factory() {
  }

  @Override
  public ConfigHandler get() {
    return newInstance();
  }

  public static ConfigHandler_Factory create() {
    return new ConfigHandler_Factory();
  }

  public static ConfigHandler newInstance() {
    return new ConfigHandler();
  }
}
