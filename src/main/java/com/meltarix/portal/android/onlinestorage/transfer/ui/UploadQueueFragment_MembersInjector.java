/*
 * Dagger members injector for UploadQueueFragment's six @Inject fields. The constructor and create
 * only keep the providers. injectMembers asks each provider for a value on every call and hands it
 * to the matching static method, in the order helper, account manager, auto-upload manager,
 * upselling performer, tracker, label builder. The static methods assign one field each and can
 * also take a value obtained elsewhere.
 */
package com.meltarix.portal.android.onlinestorage.transfer.ui;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.tracking.UpsellingLabelBuilder;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;
import com.meltarix.portal.android.onlinestorage.upselling.UpsellingPerformer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadQueueFragment_MembersInjector implements MembersInjector<UploadQueueFragment> {
  /**
   * Each provider is queried per injection, so whether two fragments share an instance depends on
   * that provider's scope, not on this class.
   */
  private final Provider<TransferQueueHelper> transferQueueHelperProvider;

  private final Provider<OnlineStorageAccountManager> accountManagerProvider;

  private final Provider<AutoUploadManager> autoUploadManagerProvider;

  private final Provider<UpsellingPerformer> upsellingPerformerProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<UpsellingLabelBuilder> upsellingLabelBuilderProvider;

  public UploadQueueFragment_MembersInjector(Provider<TransferQueueHelper> transferQueueHelperProvider, Provider<OnlineStorageAccountManager> accountManagerProvider, Provider<AutoUploadManager> autoUploadManagerProvider, Provider<UpsellingPerformer> upsellingPerformerProvider, Provider<Tracker> trackerProvider, Provider<UpsellingLabelBuilder> upsellingLabelBuilderProvider) {
    this.transferQueueHelperProvider = transferQueueHelperProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.autoUploadManagerProvider = autoUploadManagerProvider;
    this.upsellingPerformerProvider = upsellingPerformerProvider;
    this.trackerProvider = trackerProvider;
    this.upsellingLabelBuilderProvider = upsellingLabelBuilderProvider;
  }

  /**
   * Same as calling the constructor; no provider is queried yet.
   */
  public static MembersInjector<UploadQueueFragment> create(Provider<TransferQueueHelper> transferQueueHelperProvider, Provider<OnlineStorageAccountManager> accountManagerProvider, Provider<AutoUploadManager> autoUploadManagerProvider, Provider<UpsellingPerformer> upsellingPerformerProvider, Provider<Tracker> trackerProvider, Provider<UpsellingLabelBuilder> upsellingLabelBuilderProvider) {
    return new UploadQueueFragment_MembersInjector(transferQueueHelperProvider, accountManagerProvider, autoUploadManagerProvider, upsellingPerformerProvider, trackerProvider, upsellingLabelBuilderProvider);
  }

  /**
   * A provider that throws stops the run midway and leaves the later fields unset; reading such a
   * lateinit field then throws UninitializedPropertyAccessException.
   */
  @Override
  public void injectMembers(UploadQueueFragment instance) {
    injectTransferQueueHelper(instance, transferQueueHelperProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    injectUpsellingPerformer(instance, upsellingPerformerProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectUpsellingLabelBuilder(instance, upsellingLabelBuilderProvider.get());
  }

  /**
   * Direct assignment needs the field to be visible from this package; a Kotlin lateinit property
   * exposes its backing field with the property's visibility.
   */
  public static void injectTransferQueueHelper(UploadQueueFragment instance, TransferQueueHelper transferQueueHelper) {
    instance.transferQueueHelper = transferQueueHelper;
  }

  public static void injectAccountManager(UploadQueueFragment instance, OnlineStorageAccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectAutoUploadManager(UploadQueueFragment instance, AutoUploadManager autoUploadManager) {
    instance.autoUploadManager = autoUploadManager;
  }

  public static void injectUpsellingPerformer(UploadQueueFragment instance, UpsellingPerformer upsellingPerformer) {
    instance.upsellingPerformer = upsellingPerformer;
  }

  public static void injectTracker(UploadQueueFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * Last in the injectMembers order, so it is set only after the other five providers have
   * returned.
   */
  public static void injectUpsellingLabelBuilder(UploadQueueFragment instance, UpsellingLabelBuilder upsellingLabelBuilder) {
    instance.upsellingLabelBuilder = upsellingLabelBuilder;
  }
}
