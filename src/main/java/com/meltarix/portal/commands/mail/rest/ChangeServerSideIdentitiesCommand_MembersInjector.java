/*
 * Sets the IdentityRepo field of a ChangeServerSideIdentitiesCommand from a held provider. Until
 * it is set, reading the command's lateinit property throws, so doCommand depends on injection
 * having run first.
 */
package com.meltarix.portal.commands.mail.rest;

import com.meltarix.portal.android.mail.compose.identities.IdentityRepo;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeServerSideIdentitiesCommand_MembersInjector implements MembersInjector<ChangeServerSideIdentitiesCommand> {
  private final Provider<IdentityRepo> identityRepoProvider;

  public ChangeServerSideIdentitiesCommand_MembersInjector(Provider<IdentityRepo> identityRepoProvider) {
    this.identityRepoProvider = identityRepoProvider;
  }

  public static MembersInjector<ChangeServerSideIdentitiesCommand> create(Provider<IdentityRepo> identityRepoProvider) {
    return new ChangeServerSideIdentitiesCommand_MembersInjector(identityRepoProvider);
  }

  /**
   * Replaces any repository set before with the one the provider gives now.
   */
  @Override
  public void injectMembers(ChangeServerSideIdentitiesCommand instance) {
    injectIdentityRepo(instance, identityRepoProvider.get());
  }

  public static void injectIdentityRepo(ChangeServerSideIdentitiesCommand instance, IdentityRepo identityRepo) {
    instance.identityRepo = identityRepo;
  }

}
