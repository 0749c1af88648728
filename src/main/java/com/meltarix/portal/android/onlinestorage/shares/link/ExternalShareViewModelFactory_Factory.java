/*
 * Builds ExternalShareViewModelFactory objects from eight providers. A caller obtains this factory
 * through create, and each call to get resolves all eight providers and passes the results to
 * newInstance, which calls the view-model factory's constructor. newInstance is static and takes
 * plain objects, so the constructor can also be reached without providers.
 */
package com.meltarix.portal.android.onlinestorage.shares.link;

import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogEventBus;
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogEventBus;
import com.meltarix.portal.android.onlinestorage.shares.ConnectedSharesRepository;
import com.meltarix.portal.android.onlinestorage.shares.link.network.ExternalShareNetworkRequest;
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps no built instance between calls. Every get() call produces a new
 * ExternalShareViewModelFactory, and whether its dependencies are shared depends on the providers.
 */
public final class ExternalShareViewModelFactory_Factory implements Factory<ExternalShareViewModelFactory> {
  private final Provider<ExternalShareNetworkRequest> externalShareNetworkRequestProvider;

  private final Provider<TransferHelper> transferHelperProvider;

  /**
   * Supplies the ExternalShareContextProvider that becomes the third constructor argument.
   */
  private final Provider<ExternalShareContextProvider> externalShareInfoEditorProvider;

  private final Provider<ResourceListSorter> sorterProvider;

  private final Provider<ExternalShareAlteredEventBus> externalShareAlteredEventBusProvider;

  private final Provider<ResourceNameDialogEventBus> resourceNameDialogEventBusProvider;

  private final Provider<ConfirmationDialogEventBus> confirmationDialogEventBusProvider;

  private final Provider<ConnectedSharesRepository> connectedSharesRepositoryProvider;

  public ExternalShareViewModelFactory_Factory(
      Provider<ExternalShareNetworkRequest> externalShareNetworkRequestProvider,
      Provider<TransferHelper> transferHelperProvider,
      Provider<ExternalShareContextProvider> externalShareInfoEditorProvider,
      Provider<ResourceListSorter> sorterProvider,
      Provider<ExternalShareAlteredEventBus> externalShareAlteredEventBusProvider,
      Provider<ResourceNameDialogEventBus> resourceNameDialogEventBusProvider,
      Provider<ConfirmationDialogEventBus> confirmationDialogEventBusProvider,
      Provider<ConnectedSharesRepository> connectedSharesRepositoryProvider) {
    this.externalShareNetworkRequestProvider = externalShareNetworkRequestProvider;
    this.transferHelperProvider = transferHelperProvider;
    this.externalShareInfoEditorProvider = externalShareInfoEditorProvider;
    this.sorterProvider = sorterProvider;
    this.externalShareAlteredEventBusProvider = externalShareAlteredEventBusProvider;
    this.resourceNameDialogEventBusProvider = resourceNameDialogEventBusProvider;
    this.confirmationDialogEventBusProvider = confirmationDialogEventBusProvider;
    this.connectedSharesRepositoryProvider = connectedSharesRepositoryProvider;
  }

  @Override
  public ExternalShareViewModelFactory get() {
    // Java evaluates the arguments left to right, so the eight providers are queried in field
    // order before the constructor runs. If any one of them throws, no
    // ExternalShareViewModelFactory is created.
    return newInstance(externalShareNetworkRequestProvider.get(), transferHelperProvider.get(), externalShareInfoEditorProvider.get(), sorterProvider.get(), externalShareAlteredEventBusProvider.get(), resourceNameDialogEventBusProvider.get(), confirmationDialogEventBusProvider.get(), connectedSharesRepositoryProvider.get());
  }

  public static ExternalShareViewModelFactory_Factory create(
      Provider<ExternalShareNetworkRequest> externalShareNetworkRequestProvider,
      Provider<TransferHelper> transferHelperProvider,
      Provider<ExternalShareContextProvider> externalShareInfoEditorProvider,
      Provider<ResourceListSorter> sorterProvider,
      Provider<ExternalShareAlteredEventBus> externalShareAlteredEventBusProvider,
      Provider<ResourceNameDialogEventBus> resourceNameDialogEventBusProvider,
      Provider<ConfirmationDialogEventBus> confirmationDialogEventBusProvider,
      Provider<ConnectedSharesRepository> connectedSharesRepositoryProvider) {
    // Wraps the providers without resolving any of them, so no dependency is built until get() is
    // called.
    return new ExternalShareViewModelFactory_Factory(externalShareNetworkRequestProvider, transferHelperProvider, externalShareInfoEditorProvider, sorterProvider, externalShareAlteredEventBusProvider, resourceNameDialogEventBusProvider, confirmationDialogEventBusProvider, connectedSharesRepositoryProvider);
  }

  public static ExternalShareViewModelFactory newInstance(
      ExternalShareNetworkRequest externalShareNetworkRequest, TransferHelper transferHelper,
      ExternalShareContextProvider externalShareInfoEditor, ResourceListSorter sorter,
      ExternalShareAlteredEventBus externalShareAlteredEventBus,
      ResourceNameDialogEventBus resourceNameDialogEventBus,
      ConfirmationDialogEventBus confirmationDialogEventBus,
      ConnectedSharesRepository connectedSharesRepository) {
    // Passes the arguments by position, so their order here must match the parameter order of the
    // ExternalShareViewModelFactory constructor.
    return new ExternalShareViewModelFactory(externalShareNetworkRequest, transferHelper, externalShareInfoEditor, sorter, externalShareAlteredEventBus, resourceNameDialogEventBus, confirmationDialogEventBus, connectedSharesRepository);
  }
}
