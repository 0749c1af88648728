/*
 * Dagger members injector that fills the lateinit fields of DoAdditionalServiceCommand. The
 * constructor and create only keep the eight providers; injectMembers then calls each provider
 * once and assigns the results in declaration order. The static inject methods set one field each
 * and can be called on their own. They can write the fields directly because a public Kotlin
 * lateinit property exposes its backing field as public.
 */
package com.meltarix.portal.commands;

import android.content.Context;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo;
import com.meltarix.portal.commands.mail.rest.MailQuotaRepo;
import com.meltarix.portal.helper.PGPRemoteStatusUpdater;
import com.meltarix.portal.pcl.PclLocalDisplayFilterManager;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionNetworkHandler;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class DoAdditionalServiceCommand_MembersInjector implements MembersInjector<DoAdditionalServiceCommand> {
  private final Provider<Context> contextProvider;
  private final Provider<Preferences> preferencesProvider;
  private final Provider<PclLocalDisplayFilterManager> pclLocalDisplayFilterManagerProvider;
  private final Provider<SmartInboxPermissionNetworkHandler> smartInboxPermissionNetworkHandlerProvider;
  private final Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider;
  private final Provider<MailQuotaRepo> mailQuotaRepoProvider;
  private final Provider<PGPRemoteStatusUpdater> pgpRemoteStatusUpdaterProvider;
  private final Provider<IdentityRepo> identityRepoProvider;

  /**
   * Providers are stored, not called, so no dependency is built until injectMembers runs.
   */
  public DoAdditionalServiceCommand_MembersInjector(Provider<Context> contextProvider, Provider<Preferences> preferencesProvider, Provider<PclLocalDisplayFilterManager> pclLocalDisplayFilterManagerProvider, Provider<SmartInboxPermissionNetworkHandler> smartInboxPermissionNetworkHandlerProvider, Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider, Provider<MailQuotaRepo> mailQuotaRepoProvider, Provider<PGPRemoteStatusUpdater> pgpRemoteStatusUpdaterProvider, Provider<IdentityRepo> identityRepoProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.pclLocalDisplayFilterManagerProvider = pclLocalDisplayFilterManagerProvider;
    this.smartInboxPermissionNetworkHandlerProvider = smartInboxPermissionNetworkHandlerProvider;
    this.smartInboxPermissionStoreProvider = smartInboxPermissionStoreProvider;
    this.mailQuotaRepoProvider = mailQuotaRepoProvider;
    this.pgpRemoteStatusUpdaterProvider = pgpRemoteStatusUpdaterProvider;
    this.identityRepoProvider = identityRepoProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, the form a component consumes.
   */
  public static MembersInjector<DoAdditionalServiceCommand> create(Provider<Context> contextProvider, Provider<Preferences> preferencesProvider, Provider<PclLocalDisplayFilterManager> pclLocalDisplayFilterManagerProvider, Provider<SmartInboxPermissionNetworkHandler> smartInboxPermissionNetworkHandlerProvider, Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider, Provider<MailQuotaRepo> mailQuotaRepoProvider, Provider<PGPRemoteStatusUpdater> pgpRemoteStatusUpdaterProvider, Provider<IdentityRepo> identityRepoProvider) {
    return new DoAdditionalServiceCommand_MembersInjector(contextProvider, preferencesProvider, pclLocalDisplayFilterManagerProvider, smartInboxPermissionNetworkHandlerProvider, smartInboxPermissionStoreProvider, mailQuotaRepoProvider, pgpRemoteStatusUpdaterProvider, identityRepoProvider);
  }

  @Override
  public void injectMembers(DoAdditionalServiceCommand instance) {
    // Instances are taken at injection time, not when doCommand runs; a provider that throws
    // leaves every field after it unassigned.
    injectContext(instance, contextProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectPclLocalDisplayFilterManager(instance, pclLocalDisplayFilterManagerProvider.get());
    injectSmartInboxPermissionNetworkHandler(instance, smartInboxPermissionNetworkHandlerProvider.get());
    injectSmartInboxPermissionStore(instance, smartInboxPermissionStoreProvider.get());
    injectMailQuotaRepo(instance, mailQuotaRepoProvider.get());
    injectPgpRemoteStatusUpdater(instance, pgpRemoteStatusUpdaterProvider.get());
    injectIdentityRepo(instance, identityRepoProvider.get());
  }

  /**
   * No null check: a null written here reads back as uninitialized, so the lateinit getter throws
   * UninitializedPropertyAccessException on first use.
   */
  public static void injectContext(DoAdditionalServiceCommand instance, Context context) {
    instance.context = context;
  }

  /**
   * The command reads all accounts from this Preferences only when it was built without one.
   */
  public static void injectPreferences(DoAdditionalServiceCommand instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Sets the manager whose four filter updates end every doCommand run.
   */
  public static void injectPclLocalDisplayFilterManager(DoAdditionalServiceCommand instance, PclLocalDisplayFilterManager pclLocalDisplayFilterManager) {
    instance.pclLocalDisplayFilterManager = pclLocalDisplayFilterManager;
  }

  public static void injectSmartInboxPermissionNetworkHandler(DoAdditionalServiceCommand instance, SmartInboxPermissionNetworkHandler smartInboxPermissionNetworkHandler) {
    instance.smartInboxPermissionNetworkHandler = smartInboxPermissionNetworkHandler;
  }

  /**
   * Sets the store whose permissions are reloaded for each account, keyed by uuid.
   */
  public static void injectSmartInboxPermissionStore(DoAdditionalServiceCommand instance, SmartInboxPermissionStore smartInboxPermissionStore) {
    instance.smartInboxPermissionStore = smartInboxPermissionStore;
  }

  /**
   * Sets the repo refreshed once for each account.
   */
  public static void injectMailQuotaRepo(DoAdditionalServiceCommand instance, MailQuotaRepo mailQuotaRepo) {
    instance.mailQuotaRepo = mailQuotaRepo;
  }

  /**
   * Sets the updater asked about each account's PGP state.
   */
  public static void injectPgpRemoteStatusUpdater(DoAdditionalServiceCommand instance, PGPRemoteStatusUpdater pgpRemoteStatusUpdater) {
    instance.pgpRemoteStatusUpdater = pgpRemoteStatusUpdater;
  }

  /**
   * Sets the repo that syncs each account's identities against a local fallback identity.
   */
  public static void injectIdentityRepo(DoAdditionalServiceCommand instance, IdentityRepo identityRepo) {
    instance.identityRepo = identityRepo;
  }

}
