/*
 * Hands a ConfirmationDialogFragment its event bus. The provider passed at construction is asked
 * once per injectMembers call, and the result is written straight into the fragment's field, which
 * must therefore be visible from this package.
 */
package com.meltarix.portal.android.onlinestorage.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ConfirmationDialogFragment_MembersInjector implements MembersInjector<ConfirmationDialogFragment> {
  private final Provider<ConfirmationDialogEventBus> confirmationDialogEventBusProvider;

  public ConfirmationDialogFragment_MembersInjector(Provider<ConfirmationDialogEventBus> confirmationDialogEventBusProvider) {
    this.confirmationDialogEventBusProvider = confirmationDialogEventBusProvider;
  }

  public static MembersInjector<ConfirmationDialogFragment> create(Provider<ConfirmationDialogEventBus> confirmationDialogEventBusProvider) {
    return new ConfirmationDialogFragment_MembersInjector(confirmationDialogEventBusProvider);
  }

  @Override
  public void injectMembers(ConfirmationDialogFragment instance) {
    // Whether the bus is shared or new depends on the provider's binding, not on this class.
    injectConfirmationDialogEventBus(instance, confirmationDialogEventBusProvider.get());
  }

  public static void injectConfirmationDialogEventBus(ConfirmationDialogFragment instance, ConfirmationDialogEventBus confirmationDialogEventBus) {
    instance.confirmationDialogEventBus = confirmationDialogEventBus;
  }
}
