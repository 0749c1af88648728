/*
 * Dagger members injector that fills BootReceiver's manager field. The platform creates receivers
 * through their no-argument constructor, so the field cannot come in through a constructor.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootReceiver_MembersInjector implements MembersInjector<BootReceiver> {
  private final Provider<AutoUploadManager> managerProvider;

  public BootReceiver_MembersInjector(Provider<AutoUploadManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static MembersInjector<BootReceiver> create(Provider<AutoUploadManager> managerProvider) {
    return new BootReceiver_MembersInjector(managerProvider);
  }

  @Override
  public void injectMembers(BootReceiver instance) {
    injectManager(instance, managerProvider.get());
  }

  public static void injectManager(BootReceiver instance, AutoUploadManager manager) {
    // Sets the field directly, overwriting any earlier value.
    instance.manager = manager;
  }
}
