/*
 * Builds MailOperationQueueModuleAdapter objects for dependency injection from a CrashManager
 * provider. The provider is read again on each get(), so every adapter receives whatever
 * CrashManager the provider hands out at that moment, whether shared or new.
 */
package com.meltarix.portal.queue;

import com.meltarix.portal.trackingcrashes.CrashManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MailOperationQueueModuleAdapter_Factory implements Factory<MailOperationQueueModuleAdapter> {
  private final Provider<CrashManager> crashManagerProvider;

  public MailOperationQueueModuleAdapter_Factory(Provider<CrashManager> crashManagerProvider) {
    this.crashManagerProvider = crashManagerProvider;
  }

  @Override
  public MailOperationQueueModuleAdapter get() {
    return newInstance(crashManagerProvider.get());
  }

  public static MailOperationQueueModuleAdapter_Factory create(Provider<CrashManager> crashManagerProvider) {
    return new MailOperationQueueModuleAdapter_Factory(crashManagerProvider);
  }

  /**
   * Static path for callers that already hold a CrashManager; it skips the provider and constructs
   * directly.
   */
  public static MailOperationQueueModuleAdapter newInstance(CrashManager crashManager) {
    return new MailOperationQueueModuleAdapter(crashManager);
  }
}
