/*
 * Dagger factory for DownloadServiceExecutor; get builds a new one on every call, so the single
 * shared executor comes from the component caching it under its singleton scope.
 */
package com.meltarix.portal.android.onlinestorage.transfer.service;

import dagger.internal.Factory;

public final class DownloadServiceExecutor_Factory implements Factory<DownloadServiceExecutor> {
  public DownloadServiceExecutor_Factory() {
  }

  @Override
  public DownloadServiceExecutor get() {
    return newInstance();
  }

  public static DownloadServiceExecutor_Factory create() {
    return new DownloadServiceExecutor_Factory();
  }

  public static DownloadServiceExecutor newInstance() {
    return new DownloadServiceExecutor();
  }
}
