/*
 * Gives a FolderManagementActivity its view model factory and its Tracker by writing the fields
 * directly. Both providers are stored when the injector is built. Each injectMembers call fetches
 * a value from every provider and passes it to a static setter, and other code may also call those
 * setters alone.
 */
package com.meltarix.portal.ui.foldermanagement;

import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.ui.foldermanagement.viewmodel.FolderManagementViewModelFactory;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of FolderManagementActivity.
 */
public final class FolderManagementActivity_MembersInjector implements MembersInjector<FolderManagementActivity> {
  /**
   * Provider.get runs on every injection, so a recreated activity may receive a new factory unless
   * the binding is scoped.
   */
  private final Provider<FolderManagementViewModelFactory> folderManagementViewModelFactoryProvider;

  private final Provider<Tracker> trackerProvider;

  public FolderManagementActivity_MembersInjector(Provider<FolderManagementViewModelFactory> folderManagementViewModelFactoryProvider, Provider<Tracker> trackerProvider) {
    this.folderManagementViewModelFactoryProvider = folderManagementViewModelFactoryProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<FolderManagementActivity> create(Provider<FolderManagementViewModelFactory> folderManagementViewModelFactoryProvider, Provider<Tracker> trackerProvider) {
    return new FolderManagementActivity_MembersInjector(folderManagementViewModelFactoryProvider, trackerProvider);
  }

  @Override
  public void injectMembers(FolderManagementActivity instance) {
    // The view model factory is set before the tracker; a throwing provider leaves the fields
    // after it unset.
    injectFolderManagementViewModelFactory(instance, folderManagementViewModelFactoryProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * Writes the activity's field directly, so that field must stay non-private and non-final.
   */
  public static void injectFolderManagementViewModelFactory(FolderManagementActivity instance, FolderManagementViewModelFactory folderManagementViewModelFactory) {
    instance.folderManagementViewModelFactory = folderManagementViewModelFactory;
  }

  public static void injectTracker(FolderManagementActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
