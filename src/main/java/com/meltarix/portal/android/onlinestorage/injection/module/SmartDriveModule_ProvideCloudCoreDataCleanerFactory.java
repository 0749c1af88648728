/*
 * Supplies the CloudCoreDataCleaner that SmartDriveModule.provideCloudCoreDataCleaner constructs
 * from a Context. get() takes the Context from the held Provider and calls the static
 * provideCloudCoreDataCleaner. The module method returns a newly constructed cleaner, so each
 * get() yields a distinct instance.
 */
package com.meltarix.portal.android.onlinestorage.injection.module;

import android.content.Context;

import com.meltarix.portal.android.onlinestorage.module.cloudcore.data.CloudCoreDataCleaner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SmartDriveModule_ProvideCloudCoreDataCleanerFactory implements Factory<CloudCoreDataCleaner> {
  private final SmartDriveModule module;

  private final Provider<Context> contextProvider;

  public SmartDriveModule_ProvideCloudCoreDataCleanerFactory(SmartDriveModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CloudCoreDataCleaner get() {
    // The Context is asked for once per call, before the module runs.
    return provideCloudCoreDataCleaner(module, contextProvider.get());
  }

  public static SmartDriveModule_ProvideCloudCoreDataCleanerFactory create(SmartDriveModule module, Provider<Context> contextProvider) {
    return new SmartDriveModule_ProvideCloudCoreDataCleanerFactory(module, contextProvider);
  }

  /**
   * Can be called directly when a module and a Context are already in hand.
   */
  public static CloudCoreDataCleaner provideCloudCoreDataCleaner(SmartDriveModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideCloudCoreDataCleaner(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
