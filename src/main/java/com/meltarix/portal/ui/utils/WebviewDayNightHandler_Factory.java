/*
 * Dagger factory for WebviewDayNightHandler, which has no dependencies. Each get() calls
 * newInstance(), which builds a new handler, and create() returns a new factory.
 */
package com.meltarix.portal.ui.utils;

import dagger.internal.Factory;

/**
 * Builds WebviewDayNightHandler from its constructor arguments.
 */
public final class WebviewDayNightHandler_Factory implements Factory<WebviewDayNightHandler> {
  public WebviewDayNightHandler_Factory() {
  }

  @Override
  public WebviewDayNightHandler get() {
    return newInstance();
  }

  public static WebviewDayNightHandler_Factory create() {
    return new WebviewDayNightHandler_Factory();
  }

  public static WebviewDayNightHandler newInstance() {
    return new WebviewDayNightHandler();
  }
}
