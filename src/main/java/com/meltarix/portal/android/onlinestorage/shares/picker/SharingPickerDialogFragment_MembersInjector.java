/*
 * Fills the injected fields of SharingPickerDialogFragment for Dagger. The constructor, or create,
 * keeps one provider per field. injectMembers draws a value from each provider and assigns it
 * through the static inject methods, in a fixed order: file handler, view model factory, the two
 * adapters, labels provider, tracker. Injecting the same fragment again replaces every field with
 * whatever the providers give at that time.
 */
package com.meltarix.portal.android.onlinestorage.shares.picker;

import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.FileHandler;
import com.meltarix.portal.android.onlinestorage.shares.ShareLabelsProvider;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SharingPickerDialogFragment_MembersInjector implements MembersInjector<SharingPickerDialogFragment> {
  private final Provider<FileHandler> fileHandlerProvider;

  private final Provider<SharingPickerViewModelFactory> viewModelFactoryProvider;

  /**
   * Two providers of the same adapter type are kept apart so that each adapter field is filled
   * from its own binding; swapping the constructor arguments would swap the adapters.
   */
  private final Provider<SharingPickerAdapter> appsListForBinaryAdapterProvider;

  private final Provider<SharingPickerAdapter> appsListAdapterProvider;

  private final Provider<ShareLabelsProvider> labelsProviderProvider;

  private final Provider<Tracker> trackerProvider;

  /**
   * The argument order must match the field assignments below. The two adapter providers have the
   * same type, so type checking cannot catch a mix-up between them.
   */
  public SharingPickerDialogFragment_MembersInjector(Provider<FileHandler> fileHandlerProvider, Provider<SharingPickerViewModelFactory> viewModelFactoryProvider, Provider<SharingPickerAdapter> appsListForBinaryAdapterProvider, Provider<SharingPickerAdapter> appsListAdapterProvider, Provider<ShareLabelsProvider> labelsProviderProvider, Provider<Tracker> trackerProvider) {
    this.fileHandlerProvider = fileHandlerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appsListForBinaryAdapterProvider = appsListForBinaryAdapterProvider;
    this.appsListAdapterProvider = appsListAdapterProvider;
    this.labelsProviderProvider = labelsProviderProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<SharingPickerDialogFragment> create(Provider<FileHandler> fileHandlerProvider, Provider<SharingPickerViewModelFactory> viewModelFactoryProvider, Provider<SharingPickerAdapter> appsListForBinaryAdapterProvider, Provider<SharingPickerAdapter> appsListAdapterProvider, Provider<ShareLabelsProvider> labelsProviderProvider, Provider<Tracker> trackerProvider) {
    return new SharingPickerDialogFragment_MembersInjector(fileHandlerProvider, viewModelFactoryProvider, appsListForBinaryAdapterProvider, appsListAdapterProvider, labelsProviderProvider, trackerProvider);
  }

  @Override
  public void injectMembers(SharingPickerDialogFragment instance) {
    // Every get happens here, at injection time, not when the fragment first uses the field.
    injectFileHandler(instance, fileHandlerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppsListForBinaryAdapter(instance, appsListForBinaryAdapterProvider.get());
    injectAppsListAdapter(instance, appsListAdapterProvider.get());
    injectLabelsProvider(instance, labelsProviderProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * The inject methods assign the fields directly, so the fields must be visible from this
   * package; each method can also be called alone to set one field without a provider.
   */
  public static void injectFileHandler(SharingPickerDialogFragment instance, FileHandler fileHandler) {
    instance.fileHandler = fileHandler;
  }

  public static void injectViewModelFactory(SharingPickerDialogFragment instance, SharingPickerViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAppsListForBinaryAdapter(SharingPickerDialogFragment instance, SharingPickerAdapter appsListForBinaryAdapter) {
    instance.appsListForBinaryAdapter = appsListForBinaryAdapter;
  }

  public static void injectAppsListAdapter(SharingPickerDialogFragment instance, SharingPickerAdapter appsListAdapter) {
    instance.appsListAdapter = appsListAdapter;
  }

  public static void injectLabelsProvider(SharingPickerDialogFragment instance, ShareLabelsProvider labelsProvider) {
    instance.labelsProvider = labelsProvider;
  }

  public static void injectTracker(SharingPickerDialogFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
