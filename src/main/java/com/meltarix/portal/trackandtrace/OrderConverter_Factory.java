/*
 * Builds OrderConverter objects: get() pulls one ConversionHelper from the held provider and
 * passes it to newInstance, which calls the constructor.
 */
package com.meltarix.portal.trackandtrace;

import com.meltarix.portal.helper.ConversionHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderConverter_Factory implements Factory<OrderConverter> {
  private final Provider<ConversionHelper> converterProvider;

  public OrderConverter_Factory(Provider<ConversionHelper> converterProvider) {
    this.converterProvider = converterProvider;
  }

  @Override
  public OrderConverter get() {
    // A new OrderConverter is made on every call. Whether the helper inside is shared depends on
    // how its provider is bound.
    return newInstance(converterProvider.get());
  }

  public static OrderConverter_Factory create(Provider<ConversionHelper> converterProvider) {
    return new OrderConverter_Factory(converterProvider);
  }

  public static OrderConverter newInstance(ConversionHelper converter) {
    return new OrderConverter(converter);
  }
}
