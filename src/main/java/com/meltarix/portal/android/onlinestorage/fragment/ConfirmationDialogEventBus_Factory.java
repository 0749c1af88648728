/*
 * Supplies ConfirmationDialogEventBus objects to Dagger by calling the no-argument constructor;
 * get delegates to newInstance, so each get builds a fresh bus that nothing here keeps.
 */
package com.meltarix.portal.android.onlinestorage.fragment;

import dagger.internal.Factory;

public final class ConfirmationDialogEventBus_Factory implements Factory<ConfirmationDialogEventBus> {
  public ConfirmationDialogEventBus_Factory() {
  }

  @Override
  public ConfirmationDialogEventBus get() {
    return newInstance();
  }

  public static ConfirmationDialogEventBus_Factory create() {
    return new ConfirmationDialogEventBus_Factory();
  }

  public static ConfirmationDialogEventBus newInstance() {
    return new ConfirmationDialogEventBus();
  }
}
