/*
 * Dagger factory for UploadServiceExecutor: get() and newInstance() each build a new instance with
 * the no-argument constructor, and create() returns a new factory that holds no state.
 */
package com.meltarix.portal.android.onlinestorage.transfer.service;

import dagger.internal.Factory;

public final class UploadServiceExecutor_Factory implements Factory<UploadServiceExecutor> {
  public UploadServiceExecutor_Factory() {
  }

  @Override
  public UploadServiceExecutor get() {
    return newInstance();
  }

  public static UploadServiceExecutor_Factory create() {
    return new UploadServiceExecutor_Factory();
  }

  public static UploadServiceExecutor newInstance() {
    return new UploadServiceExecutor();
  }
}
