/*
 * Builds MediaObserverExecutor for Dagger. It needs no dependencies, so get just calls
 * newInstance, which creates a new object on each call to the factory.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver;

import dagger.internal.Factory;

public final class MediaObserverExecutor_Factory implements Factory<MediaObserverExecutor> {
  public MediaObserverExecutor_Factory() {
  }

  @Override
  public MediaObserverExecutor get() {
    return newInstance();
  }

  public static MediaObserverExecutor_Factory create() {
    return new MediaObserverExecutor_Factory();
  }

  public static MediaObserverExecutor newInstance() {
    return new MediaObserverExecutor();
  }
}
