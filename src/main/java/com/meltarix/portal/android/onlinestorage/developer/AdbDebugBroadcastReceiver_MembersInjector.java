/*
 * Fills the developerActions field of an AdbDebugBroadcastReceiver that is already built.
 * injectMembers asks the provider and passes the value to the static setter, which other code may
 * also call directly.
 */
package com.meltarix.portal.android.onlinestorage.developer;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AdbDebugBroadcastReceiver_MembersInjector implements MembersInjector<AdbDebugBroadcastReceiver> {
  private final Provider<DeveloperActions> developerActionsProvider;

  public AdbDebugBroadcastReceiver_MembersInjector(Provider<DeveloperActions> developerActionsProvider) {
    this.developerActionsProvider = developerActionsProvider;
  }

  public static MembersInjector<AdbDebugBroadcastReceiver> create(Provider<DeveloperActions> developerActionsProvider) {
    return new AdbDebugBroadcastReceiver_MembersInjector(developerActionsProvider);
  }

  @Override
  public void injectMembers(AdbDebugBroadcastReceiver instance) {
    // The provider is asked once per injection.
    injectDeveloperActions(instance, developerActionsProvider.get());
  }

  /**
   * Assigns the field from outside its class, so that field must stay neither private nor final.
   */
  public static void injectDeveloperActions(AdbDebugBroadcastReceiver instance, DeveloperActions developerActions) {
    instance.developerActions = developerActions;
  }
}
