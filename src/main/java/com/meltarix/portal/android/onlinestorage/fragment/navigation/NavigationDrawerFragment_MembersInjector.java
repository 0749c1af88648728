/*
 * Fills the dependency fields of an already created NavigationDrawerFragment from eight
 * javax.inject providers. The providers are captured once, through the constructor or the static
 * create method, and nothing is resolved then. Each injectMembers call asks every provider for a
 * value in a fixed order and passes it to the matching static inject method, which assigns one
 * fragment field directly. The static inject methods can also be called on their own to set a
 * single field.
 */
package com.meltarix.portal.android.onlinestorage.fragment.navigation;

import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.FolderManagerOpener;
import com.meltarix.portal.android.onlinestorage.modules.FileModule;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.utils.CustomTabsLauncher;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements MembersInjector, so it populates an existing instance rather than constructing one;
 * the fragment must exist before injectMembers is called.
 */
public final class NavigationDrawerFragment_MembersInjector implements MembersInjector<NavigationDrawerFragment> {
  /**
   * Providers are stored instead of values, so each injection fetches from the binding again;
   * whether the same object comes back depends on how the provider was bound.
   */
  private final Provider<Tracker> trackerProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<FileModule> fileModuleProvider;

  private final Provider<HostApi> hostApiProvider;

  private final Provider<RxCommandExecutor> rxCommandExecutorProvider;

  private final Provider<CustomTabsLauncher> customTabsLauncherProvider;

  /**
   * Despite the name, this holds a Provider of ResourceExplorerProvider, so get() yields the
   * ResourceExplorerProvider object that is stored on the fragment.
   */
  private final Provider<ResourceExplorerProvider> resourceExplorerProvider;

  private final Provider<FolderManagerOpener> folderManagerOpenerProvider;

  /**
   * Only stores the providers; no get() is called here, so dependency lookup is deferred until
   * injectMembers.
   */
  public NavigationDrawerFragment_MembersInjector(Provider<Tracker> trackerProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<FileModule> fileModuleProvider, Provider<HostApi> hostApiProvider,
      Provider<RxCommandExecutor> rxCommandExecutorProvider,
      Provider<CustomTabsLauncher> customTabsLauncherProvider,
      Provider<ResourceExplorerProvider> resourceExplorerProvider,
      Provider<FolderManagerOpener> folderManagerOpenerProvider) {
    this.trackerProvider = trackerProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.fileModuleProvider = fileModuleProvider;
    this.hostApiProvider = hostApiProvider;
    this.rxCommandExecutorProvider = rxCommandExecutorProvider;
    this.customTabsLauncherProvider = customTabsLauncherProvider;
    this.resourceExplorerProvider = resourceExplorerProvider;
    this.folderManagerOpenerProvider = folderManagerOpenerProvider;
  }

  /**
   * Static equivalent of the constructor, returned as the MembersInjector interface type.
   */
  public static MembersInjector<NavigationDrawerFragment> create(
      Provider<Tracker> trackerProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<FileModule> fileModuleProvider, Provider<HostApi> hostApiProvider,
      Provider<RxCommandExecutor> rxCommandExecutorProvider,
      Provider<CustomTabsLauncher> customTabsLauncherProvider,
      Provider<ResourceExplorerProvider> resourceExplorerProvider,
      Provider<FolderManagerOpener> folderManagerOpenerProvider) {
    return new NavigationDrawerFragment_MembersInjector(trackerProvider, onlineStorageAccountManagerProvider, fileModuleProvider, hostApiProvider, rxCommandExecutorProvider, customTabsLauncherProvider, resourceExplorerProvider, folderManagerOpenerProvider);
  }

  @Override
  public void injectMembers(NavigationDrawerFragment instance) {
    injectTracker(instance, trackerProvider.get());
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
    injectFileModule(instance, fileModuleProvider.get());
    injectHostApi(instance, hostApiProvider.get());
    injectRxCommandExecutor(instance, rxCommandExecutorProvider.get());
    injectCustomTabsLauncher(instance, customTabsLauncherProvider.get());
    injectResourceExplorerProvider(instance, resourceExplorerProvider.get());
    injectFolderManagerOpener(instance, folderManagerOpenerProvider.get());
  }

  /**
   * Each inject method is a bare field write with no null check, so a null value is stored as is.
   * The fragment fields must be visible from this package for these writes to compile.
   */
  public static void injectTracker(NavigationDrawerFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectOnlineStorageAccountManager(NavigationDrawerFragment instance,
      OnlineStorageAccountManager onlineStorageAccountManager) {
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }

  public static void injectFileModule(NavigationDrawerFragment instance, FileModule fileModule) {
    instance.fileModule = fileModule;
  }

  public static void injectHostApi(NavigationDrawerFragment instance, HostApi hostApi) {
    instance.hostApi = hostApi;
  }

  public static void injectRxCommandExecutor(NavigationDrawerFragment instance,
      RxCommandExecutor rxCommandExecutor) {
    instance.rxCommandExecutor = rxCommandExecutor;
  }

  public static void injectCustomTabsLauncher(NavigationDrawerFragment instance,
      CustomTabsLauncher customTabsLauncher) {
    instance.customTabsLauncher = customTabsLauncher;
  }

  /**
   * Stores the resolved ResourceExplorerProvider, not the javax.inject Provider wrapping it.
   */
  public static void injectResourceExplorerProvider(NavigationDrawerFragment instance,
      ResourceExplorerProvider resourceExplorerProvider) {
    instance.resourceExplorerProvider = resourceExplorerProvider;
  }

  public static void injectFolderManagerOpener(NavigationDrawerFragment instance,
      FolderManagerOpener folderManagerOpener) {
    instance.folderManagerOpener = folderManagerOpener;
  }
}
