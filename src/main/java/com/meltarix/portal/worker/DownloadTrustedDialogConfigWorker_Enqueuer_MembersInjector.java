/*
 * Dagger members injector for the nested DownloadTrustedDialogConfigWorker.Enqueuer.
 * injectMembers() fetches a TrustedDialogRepo from the provider and hands it to
 * injectTrustedDialogRepo(), which assigns the Enqueuer's field directly. The field stays unset
 * until this runs on an Enqueuer that already exists.
 */
package com.meltarix.portal.worker;

import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogRepo;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadTrustedDialogConfigWorker_Enqueuer_MembersInjector implements MembersInjector<DownloadTrustedDialogConfigWorker.Enqueuer> {
  private final Provider<TrustedDialogRepo> trustedDialogRepoProvider;

  public DownloadTrustedDialogConfigWorker_Enqueuer_MembersInjector(Provider<TrustedDialogRepo> trustedDialogRepoProvider) {
    this.trustedDialogRepoProvider = trustedDialogRepoProvider;
  }

  public static MembersInjector<DownloadTrustedDialogConfigWorker.Enqueuer> create(Provider<TrustedDialogRepo> trustedDialogRepoProvider) {
    return new DownloadTrustedDialogConfigWorker_Enqueuer_MembersInjector(trustedDialogRepoProvider);
  }

  @Override
  public void injectMembers(DownloadTrustedDialogConfigWorker.Enqueuer instance) {
    // The repository is requested again for each Enqueuer injected.
    injectTrustedDialogRepo(instance, trustedDialogRepoProvider.get());
  }

  public static void injectTrustedDialogRepo(DownloadTrustedDialogConfigWorker.Enqueuer instance, TrustedDialogRepo trustedDialogRepo) {
    instance.trustedDialogRepo = trustedDialogRepo;
  }

}
