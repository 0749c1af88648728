/*
 * Supplies ResourceNameDialogEventBus objects to Dagger through the no-argument constructor; get
 * delegates to newInstance, so each get builds a fresh bus that nothing here keeps.
 */
package com.meltarix.portal.android.onlinestorage.fragment;

import dagger.internal.Factory;

public final class ResourceNameDialogEventBus_Factory implements Factory<ResourceNameDialogEventBus> {
  public ResourceNameDialogEventBus_Factory() {
  }

  @Override
  public ResourceNameDialogEventBus get() {
    return newInstance();
  }

  public static ResourceNameDialogEventBus_Factory create() {
    return new ResourceNameDialogEventBus_Factory();
  }

  public static ResourceNameDialogEventBus newInstance() {
    return new ResourceNameDialogEventBus();
  }
}
