/*
 * Dagger factory for AttentionMessagesManager, which needs the attention message store, the host
 * API, a CurrentTime, the quota repository and the account manager. create keeps the five
 * providers. get pulls one value from each, in constructor order, and builds a new manager on
 * every call; newInstance builds one from values already in hand. The factory keeps no instance
 * itself, so any sharing of managers depends on how the component wraps it.
 */
package com.meltarix.portal.android.onlinestorage.advertising.attentionmessage;

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.CurrentTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttentionMessagesManager_Factory implements Factory<AttentionMessagesManager> {
  private final Provider<AttentionMessageStore> storeProvider;

  private final Provider<HostApi> hostApiProvider;

  private final Provider<CurrentTime> currentTimeProvider;

  private final Provider<QuotaRepository> quotaRepositoryProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  public AttentionMessagesManager_Factory(Provider<AttentionMessageStore> storeProvider, Provider<HostApi> hostApiProvider, Provider<CurrentTime> currentTimeProvider, Provider<QuotaRepository> quotaRepositoryProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider) {
    this.storeProvider = storeProvider;
    this.hostApiProvider = hostApiProvider;
    this.currentTimeProvider = currentTimeProvider;
    this.quotaRepositoryProvider = quotaRepositoryProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
  }

  @Override
  public AttentionMessagesManager get() {
    // All five providers are called before the constructor runs; if one throws, no manager is
    // built and the providers after it are not asked.
    return newInstance(storeProvider.get(), hostApiProvider.get(), currentTimeProvider.get(), quotaRepositoryProvider.get(), onlineStorageAccountManagerProvider.get());
  }

  public static AttentionMessagesManager_Factory create(Provider<AttentionMessageStore> storeProvider, Provider<HostApi> hostApiProvider, Provider<CurrentTime> currentTimeProvider, Provider<QuotaRepository> quotaRepositoryProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider) {
    return new AttentionMessagesManager_Factory(storeProvider, hostApiProvider, currentTimeProvider, quotaRepositoryProvider, onlineStorageAccountManagerProvider);
  }

  /**
   * Lets callers that already hold the dependencies skip the providers.
   */
  public static AttentionMessagesManager newInstance(AttentionMessageStore store, HostApi hostApi, CurrentTime currentTime, QuotaRepository quotaRepository, OnlineStorageAccountManager onlineStorageAccountManager) {
    return new AttentionMessagesManager(store, hostApi, currentTime, quotaRepository, onlineStorageAccountManager);
  }
}
