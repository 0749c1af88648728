/*
 * Fills the seven dependency fields of a NavigationDrawerClassicViewModelFactory after that object
 * already exists, acting as a Dagger MembersInjector. The constructor and create only store the
 * seven providers, so nothing is resolved until injectMembers runs. injectMembers then calls each
 * provider's get once and hands the result to the matching static inject method, which writes
 * straight into the target's field. Because of these direct writes, the target's fields must be
 * visible from this package.
 */
package com.meltarix.portal.navigationDrawer.classic;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.manager.UpsellingConfigBlock;
import com.meltarix.portal.navigationDrawer.repo.NavigationDrawerRepo;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationDrawerClassicViewModelFactory_MembersInjector implements MembersInjector<NavigationDrawerClassicViewModelFactory> {
  /**
   * Provider fields hold lookups, not values. Each get happens later, inside injectMembers, so
   * whether an instance is new or shared depends on how the provider is bound, not on this class.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider;

  private final Provider<NavigationDrawerRepo> navigationDrawerRepoProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<UpsellingConfigBlock> upSellingConfigBlockProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<PersistentCommandEnqueuer> commandEnquirerProvider;

  /**
   * Keeps the seven providers exactly as given and calls get on none of them, so building the
   * injector creates no dependency.
   */
  public NavigationDrawerClassicViewModelFactory_MembersInjector(
      Provider<Context> contextProvider,
      Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider,
      Provider<NavigationDrawerRepo> navigationDrawerRepoProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<UpsellingConfigBlock> upSellingConfigBlockProvider,
      Provider<Preferences> preferencesProvider,
      Provider<PersistentCommandEnqueuer> commandEnquirerProvider) {
    this.contextProvider = contextProvider;
    this.smartInboxPermissionStoreProvider = smartInboxPermissionStoreProvider;
    this.navigationDrawerRepoProvider = navigationDrawerRepoProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.upSellingConfigBlockProvider = upSellingConfigBlockProvider;
    this.preferencesProvider = preferencesProvider;
    this.commandEnquirerProvider = commandEnquirerProvider;
  }

  /**
   * Static entry point that only forwards to the constructor. Its parameter order must stay in
   * step with the constructor's, because each argument is passed through by position.
   */
  public static MembersInjector<NavigationDrawerClassicViewModelFactory> create(
      Provider<Context> contextProvider,
      Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider,
      Provider<NavigationDrawerRepo> navigationDrawerRepoProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<UpsellingConfigBlock> upSellingConfigBlockProvider,
      Provider<Preferences> preferencesProvider,
      Provider<PersistentCommandEnqueuer> commandEnquirerProvider) {
    return new NavigationDrawerClassicViewModelFactory_MembersInjector(contextProvider, smartInboxPermissionStoreProvider, navigationDrawerRepoProvider, featureManagerProvider, upSellingConfigBlockProvider, preferencesProvider, commandEnquirerProvider);
  }

  @Override
  public void injectMembers(NavigationDrawerClassicViewModelFactory instance) {
    // Fields are written one at a time in a fixed order: context first, command enqueuer last. If
    // a provider throws, fields assigned before it keep their new values and later ones keep their
    // old values. Nothing here checks for null, so a null from a provider is stored as is. Calling
    // injectMembers again replaces every field with a fresh get from each provider.
    injectContext(instance, contextProvider.get());
    injectSmartInboxPermissionStore(instance, smartInboxPermissionStoreProvider.get());
    injectNavigationDrawerRepo(instance, navigationDrawerRepoProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
    injectUpSellingConfigBlock(instance, upSellingConfigBlockProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCommandEnquirer(instance, commandEnquirerProvider.get());
  }

  /**
   * Each static inject method is a bare field write that needs no provider, so one dependency can
   * be set by hand with a plain value.
   */
  public static void injectContext(NavigationDrawerClassicViewModelFactory instance,
      Context context) {
    instance.context = context;
  }

  public static void injectSmartInboxPermissionStore(
      NavigationDrawerClassicViewModelFactory instance,
      SmartInboxPermissionStore smartInboxPermissionStore) {
    instance.smartInboxPermissionStore = smartInboxPermissionStore;
  }

  public static void injectNavigationDrawerRepo(
      NavigationDrawerClassicViewModelFactory instance,
      NavigationDrawerRepo navigationDrawerRepo) {
    instance.navigationDrawerRepo = navigationDrawerRepo;
  }

  public static void injectFeatureManager(NavigationDrawerClassicViewModelFactory instance,
      FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  public static void injectUpSellingConfigBlock(NavigationDrawerClassicViewModelFactory instance,
      UpsellingConfigBlock upSellingConfigBlock) {
    instance.upSellingConfigBlock = upSellingConfigBlock;
  }

  public static void injectPreferences(NavigationDrawerClassicViewModelFactory instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * The target field is named commandEnquirer while its type is PersistentCommandEnqueuer. The
   * name written here has to match the target's field exactly for this assignment to compile.
   */
  public static void injectCommandEnquirer(NavigationDrawerClassicViewModelFactory instance,
      PersistentCommandEnqueuer commandEnquirer) {
    instance.commandEnquirer = commandEnquirer;
  }
}
