/*
 * Dagger members injector for DownloadTrustedDialogConfigWorker. injectMembers() fetches a
 * TrustedDialogRepo from the provider and hands it to injectTrustedDialogRepo(), which writes the
 * worker's field directly. The field is set only after the worker exists and this method runs on
 * it.
 */
package com.meltarix.portal.worker;

import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogRepo;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadTrustedDialogConfigWorker_MembersInjector implements MembersInjector<DownloadTrustedDialogConfigWorker> {
  private final Provider<TrustedDialogRepo> trustedDialogRepoProvider;

  public DownloadTrustedDialogConfigWorker_MembersInjector(Provider<TrustedDialogRepo> trustedDialogRepoProvider) {
    this.trustedDialogRepoProvider = trustedDialogRepoProvider;
  }

  public static MembersInjector<DownloadTrustedDialogConfigWorker> create(Provider<TrustedDialogRepo> trustedDialogRepoProvider) {
    return new DownloadTrustedDialogConfigWorker_MembersInjector(trustedDialogRepoProvider);
  }

  @Override
  public void injectMembers(DownloadTrustedDialogConfigWorker instance) {
    // The provider is asked again for each worker injected.
    injectTrustedDialogRepo(instance, trustedDialogRepoProvider.get());
  }

  public static void injectTrustedDialogRepo(DownloadTrustedDialogConfigWorker instance, TrustedDialogRepo trustedDialogRepo) {
    instance.trustedDialogRepo = trustedDialogRepo;
  }

}
