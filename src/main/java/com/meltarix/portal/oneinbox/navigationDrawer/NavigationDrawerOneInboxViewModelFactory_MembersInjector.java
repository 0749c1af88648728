/*
 * Dagger members injector that fills five fields of an already constructed
 * NavigationDrawerOneInboxViewModelFactory instead of passing them to a constructor. injectMembers
 * pulls one value from each provider and hands it to the matching static inject method, which
 * assigns the field directly. Those fields therefore have to be visible from this package. The
 * static methods can also be called one at a time to set a single field.
 */
package com.meltarix.portal.oneinbox.navigationDrawer;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.manager.UpsellingConfigBlock;
import com.meltarix.portal.navigationDrawer.repo.NavigationDrawerRepo;
import com.meltarix.portal.service.PersistentCommandEnqueuer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationDrawerOneInboxViewModelFactory_MembersInjector implements MembersInjector<NavigationDrawerOneInboxViewModelFactory> {
  /**
   * The injector holds providers rather than values, so values are fetched on each injectMembers
   * call and not when the injector is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<NavigationDrawerRepo> navigationDrawerRepoProvider;

  private final Provider<UpsellingConfigBlock> upSellingConfigBlockProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<PersistentCommandEnqueuer> commandEnquirerProvider;

  public NavigationDrawerOneInboxViewModelFactory_MembersInjector(
      Provider<Context> contextProvider,
      Provider<NavigationDrawerRepo> navigationDrawerRepoProvider,
      Provider<UpsellingConfigBlock> upSellingConfigBlockProvider,
      Provider<Preferences> preferencesProvider,
      Provider<PersistentCommandEnqueuer> commandEnquirerProvider) {
    this.contextProvider = contextProvider;
    this.navigationDrawerRepoProvider = navigationDrawerRepoProvider;
    this.upSellingConfigBlockProvider = upSellingConfigBlockProvider;
    this.preferencesProvider = preferencesProvider;
    this.commandEnquirerProvider = commandEnquirerProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, with the five providers in the
   * order the constructor takes them.
   */
  public static MembersInjector<NavigationDrawerOneInboxViewModelFactory> create(
      Provider<Context> contextProvider,
      Provider<NavigationDrawerRepo> navigationDrawerRepoProvider,
      Provider<UpsellingConfigBlock> upSellingConfigBlockProvider,
      Provider<Preferences> preferencesProvider,
      Provider<PersistentCommandEnqueuer> commandEnquirerProvider) {
    return new NavigationDrawerOneInboxViewModelFactory_MembersInjector(contextProvider, navigationDrawerRepoProvider, upSellingConfigBlockProvider, preferencesProvider, commandEnquirerProvider);
  }

  @Override
  public void injectMembers(NavigationDrawerOneInboxViewModelFactory instance) {
    injectContext(instance, contextProvider.get());
    injectNavigationDrawerRepo(instance, navigationDrawerRepoProvider.get());
    injectUpSellingConfigBlock(instance, upSellingConfigBlockProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCommandEnquirer(instance, commandEnquirerProvider.get());
  }

  public static void injectContext(NavigationDrawerOneInboxViewModelFactory instance,
      Context context) {
    // This is a plain field assignment with no null check, so a null value is stored as it is; the
    // other inject methods behave the same way.
    instance.context = context;
  }

  public static void injectNavigationDrawerRepo(NavigationDrawerOneInboxViewModelFactory instance,
      NavigationDrawerRepo navigationDrawerRepo) {
    instance.navigationDrawerRepo = navigationDrawerRepo;
  }

  public static void injectUpSellingConfigBlock(NavigationDrawerOneInboxViewModelFactory instance,
      UpsellingConfigBlock upSellingConfigBlock) {
    instance.upSellingConfigBlock = upSellingConfigBlock;
  }

  public static void injectPreferences(NavigationDrawerOneInboxViewModelFactory instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectCommandEnquirer(NavigationDrawerOneInboxViewModelFactory instance,
      PersistentCommandEnqueuer commandEnquirer) {
    instance.commandEnquirer = commandEnquirer;
  }
}
