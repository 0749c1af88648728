/*
 * Builds AutoBackupAdvertisingMediaStore instances for Dagger from one provider of the Context and
 * one of the MediaStoreHelper. The constructor and create only keep the providers. get asks both
 * providers for a value and passes them to newInstance, so every call yields a new object.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.advertising;

import android.content.Context;
import com.meltarix.portal.android.onlinestorage.mediabackup.MediaStoreHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoBackupAdvertisingMediaStore_Factory implements Factory<AutoBackupAdvertisingMediaStore> {
  private final Provider<Context> contextProvider;

  private final Provider<MediaStoreHelper> mediaStoreHelperProvider;

  public AutoBackupAdvertisingMediaStore_Factory(Provider<Context> contextProvider, Provider<MediaStoreHelper> mediaStoreHelperProvider) {
    this.contextProvider = contextProvider;
    this.mediaStoreHelperProvider = mediaStoreHelperProvider;
  }

  @Override
  public AutoBackupAdvertisingMediaStore get() {
    // Both providers are asked again on every call; whether they hand back shared values depends
    // on their own bindings.
    return newInstance(contextProvider.get(), mediaStoreHelperProvider.get());
  }

  public static AutoBackupAdvertisingMediaStore_Factory create(Provider<Context> contextProvider, Provider<MediaStoreHelper> mediaStoreHelperProvider) {
    return new AutoBackupAdvertisingMediaStore_Factory(contextProvider, mediaStoreHelperProvider);
  }

  public static AutoBackupAdvertisingMediaStore newInstance(Context context, MediaStoreHelper mediaStoreHelper) {
    return new AutoBackupAdvertisingMediaStore(context, mediaStoreHelper);
  }
}
