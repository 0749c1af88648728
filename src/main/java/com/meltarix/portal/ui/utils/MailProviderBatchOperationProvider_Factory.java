/*
 * Dagger factory for MailProviderBatchOperationProvider, which has no dependencies. Both get() and
 * newInstance() build a new provider, and create() returns a new factory each time.
 */
package com.meltarix.portal.ui.utils;

import dagger.internal.Factory;

/**
 * Builds MailProviderBatchOperationProvider from its constructor arguments.
 */
public final class MailProviderBatchOperationProvider_Factory implements Factory<MailProviderBatchOperationProvider> {
  public MailProviderBatchOperationProvider_Factory() {
  }

  @Override
  public MailProviderBatchOperationProvider get() {
    // Nothing is cached, so each call gives a distinct instance.
    return newInstance();
  }

  public static MailProviderBatchOperationProvider_Factory create() {
    return new MailProviderBatchOperationProvider_Factory();
  }

  public static MailProviderBatchOperationProvider newInstance() {
    return new MailProviderBatchOperationProvider();
  }
}
