/*
 * Fills the injected fields of a RefreshFolderWorker: the crash manager, the mail-refresher
 * provider and the operation queue. The worker gets these by field assignment, not through its
 * constructor. injectMembers reads each Dagger provider once per worker and hands the value to a
 * static setter. Calling the setters directly gives the same result without any providers.
 */
package com.meltarix.portal.worker;

import com.meltarix.portal.android.mail.operationqueue.OperationQueue;
import com.meltarix.portal.helper.refresh.MailRefresherProvider;
import com.meltarix.portal.trackingcrashes.CrashManager;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefreshFolderWorker_MembersInjector implements MembersInjector<RefreshFolderWorker> {
  private final Provider<CrashManager> crashManagerProvider;
  /**
   * The name ends in "ProviderProvider" because the injected type, MailRefresherProvider, is
   * itself called a provider. This field is the Dagger provider that supplies it.
   */
  private final Provider<MailRefresherProvider> mailRefresherProviderProvider;
  private final Provider<OperationQueue> operationQueueProvider;

  public RefreshFolderWorker_MembersInjector(Provider<CrashManager> crashManagerProvider, Provider<MailRefresherProvider> mailRefresherProviderProvider, Provider<OperationQueue> operationQueueProvider) {
    this.crashManagerProvider = crashManagerProvider;
    this.mailRefresherProviderProvider = mailRefresherProviderProvider;
    this.operationQueueProvider = operationQueueProvider;
  }

  public static MembersInjector<RefreshFolderWorker> create(Provider<CrashManager> crashManagerProvider, Provider<MailRefresherProvider> mailRefresherProviderProvider, Provider<OperationQueue> operationQueueProvider) {
    return new RefreshFolderWorker_MembersInjector(crashManagerProvider, mailRefresherProviderProvider, operationQueueProvider);
  }

  @Override
  public void injectMembers(RefreshFolderWorker instance) {
    // The three assignments are independent of each other, so their order has no effect. The
    // worker must not read these fields before injectMembers has run.
    injectCrashManager(instance, crashManagerProvider.get());
    injectMailRefresherProvider(instance, mailRefresherProviderProvider.get());
    injectOperationQueue(instance, operationQueueProvider.get());
  }

  public static void injectCrashManager(RefreshFolderWorker instance, CrashManager crashManager) {
    // A direct field write: RefreshFolderWorker has to keep this field visible to the package and
    // not final.
    instance.crashManager = crashManager;
  }

  public static void injectMailRefresherProvider(RefreshFolderWorker instance, MailRefresherProvider mailRefresherProvider) {
    instance.mailRefresherProvider = mailRefresherProvider;
  }

  public static void injectOperationQueue(RefreshFolderWorker instance, OperationQueue operationQueue) {
    instance.operationQueue = operationQueue;
  }

}
