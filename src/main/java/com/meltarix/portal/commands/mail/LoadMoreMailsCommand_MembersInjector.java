/*
 * Sets the one injected field of a LoadMoreMailsCommand, its CommandFactory, from a held provider.
 */
package com.meltarix.portal.commands.mail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadMoreMailsCommand_MembersInjector implements MembersInjector<LoadMoreMailsCommand> {
  private final Provider<CommandFactory> commandFactoryProvider;

  public LoadMoreMailsCommand_MembersInjector(Provider<CommandFactory> commandFactoryProvider) {
    this.commandFactoryProvider = commandFactoryProvider;
  }

  public static MembersInjector<LoadMoreMailsCommand> create(Provider<CommandFactory> commandFactoryProvider) {
    return new LoadMoreMailsCommand_MembersInjector(commandFactoryProvider);
  }

  /**
   * Each call asks the provider again, so the command holds whichever CommandFactory the provider
   * returns at that moment, replacing any earlier one.
   */
  @Override
  public void injectMembers(LoadMoreMailsCommand instance) {
    injectCommandFactory(instance, commandFactoryProvider.get());
  }

  public static void injectCommandFactory(LoadMoreMailsCommand instance, CommandFactory commandFactory) {
    instance.commandFactory = commandFactory;
  }

}
