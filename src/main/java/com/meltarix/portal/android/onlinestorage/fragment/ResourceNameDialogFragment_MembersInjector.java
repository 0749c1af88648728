/*
 * Hands a ResourceNameDialogFragment its event bus. The provider passed at construction is asked
 * once per injectMembers call, and the result is assigned straight to the fragment's field, which
 * must be visible from this package.
 */
package com.meltarix.portal.android.onlinestorage.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ResourceNameDialogFragment_MembersInjector implements MembersInjector<ResourceNameDialogFragment> {
  private final Provider<ResourceNameDialogEventBus> resourceNameDialogEventBusProvider;

  public ResourceNameDialogFragment_MembersInjector(Provider<ResourceNameDialogEventBus> resourceNameDialogEventBusProvider) {
    this.resourceNameDialogEventBusProvider = resourceNameDialogEventBusProvider;
  }

  public static MembersInjector<ResourceNameDialogFragment> create(Provider<ResourceNameDialogEventBus> resourceNameDialogEventBusProvider) {
    return new ResourceNameDialogFragment_MembersInjector(resourceNameDialogEventBusProvider);
  }

  @Override
  public void injectMembers(ResourceNameDialogFragment instance) {
    // Whether the bus is shared with other screens or new depends on the provider's binding, not
    // on this class.
    injectResourceNameDialogEventBus(instance, resourceNameDialogEventBusProvider.get());
  }

  public static void injectResourceNameDialogEventBus(ResourceNameDialogFragment instance, ResourceNameDialogEventBus resourceNameDialogEventBus) {
    instance.resourceNameDialogEventBus = resourceNameDialogEventBus;
  }
}
