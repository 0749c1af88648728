/*
 * Dagger factory for OutboxItemConverter, whose constructor takes nothing. get calls newInstance,
 * so every request yields a new converter, and create simply returns a new factory.
 */
package com.meltarix.portal.ui.maillist.viewmodel.converter;

import dagger.internal.Factory;

/**
 * Builds OutboxItemConverter from its constructor arguments.
 */
public final class OutboxItemConverter_Factory implements Factory<OutboxItemConverter> {
  public OutboxItemConverter_Factory() {
  }

  @Override
  public OutboxItemConverter get() {
    return newInstance();
  }

  public static OutboxItemConverter_Factory create() {
    return new OutboxItemConverter_Factory();
  }

  public static OutboxItemConverter newInstance() {
    return new OutboxItemConverter();
  }
}
