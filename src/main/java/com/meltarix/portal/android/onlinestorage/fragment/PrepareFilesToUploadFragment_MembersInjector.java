/*
 * Gives a PrepareFilesToUploadFragment its TransferHelper. The provider fixed at construction or
 * via create is asked once per injectMembers call, and the value is assigned straight to the
 * fragment's field.
 */
package com.meltarix.portal.android.onlinestorage.fragment;

import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrepareFilesToUploadFragment_MembersInjector implements MembersInjector<PrepareFilesToUploadFragment> {
  private final Provider<TransferHelper> transferHelperProvider;

  public PrepareFilesToUploadFragment_MembersInjector(Provider<TransferHelper> transferHelperProvider) {
    this.transferHelperProvider = transferHelperProvider;
  }

  public static MembersInjector<PrepareFilesToUploadFragment> create(Provider<TransferHelper> transferHelperProvider) {
    return new PrepareFilesToUploadFragment_MembersInjector(transferHelperProvider);
  }

  @Override
  public void injectMembers(PrepareFilesToUploadFragment instance) {
    // The fragment's preparation calls transferHelper once its count is done, so this must have
    // run by then.
    injectTransferHelper(instance, transferHelperProvider.get());
  }

  public static void injectTransferHelper(PrepareFilesToUploadFragment instance, TransferHelper transferHelper) {
    instance.transferHelper = transferHelper;
  }
}
