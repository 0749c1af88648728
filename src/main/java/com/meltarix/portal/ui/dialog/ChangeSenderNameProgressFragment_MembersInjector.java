/*
 * Fills the command factory and preferences of a ChangeSenderNameProgressFragment. The fragment's
 * onCreate calls this through the application component before it reads either field.
 * injectMembers fetches one value from each stored provider and passes it to the matching static
 * setter.
 */
package com.meltarix.portal.ui.dialog;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.commands.mail.CommandFactory;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of ChangeSenderNameProgressFragment.
 */
public final class ChangeSenderNameProgressFragment_MembersInjector implements MembersInjector<ChangeSenderNameProgressFragment> {
  /**
   * Asked afresh on each injectMembers call; any sharing of instances comes from the binding's
   * scope.
   */
  private final Provider<CommandFactory> commandFactoryProvider;

  private final Provider<Preferences> preferencesProvider;

  public ChangeSenderNameProgressFragment_MembersInjector(Provider<CommandFactory> commandFactoryProvider, Provider<Preferences> preferencesProvider) {
    this.commandFactoryProvider = commandFactoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<ChangeSenderNameProgressFragment> create(Provider<CommandFactory> commandFactoryProvider, Provider<Preferences> preferencesProvider) {
    return new ChangeSenderNameProgressFragment_MembersInjector(commandFactoryProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(ChangeSenderNameProgressFragment instance) {
    // The command factory is set before preferences; if a provider's get throws, the later field
    // stays unset and its lateinit access would throw.
    injectCommandFactory(instance, commandFactoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Writes the Kotlin lateinit backing field directly, which works because that field is public.
   */
  public static void injectCommandFactory(ChangeSenderNameProgressFragment instance, CommandFactory commandFactory) {
    instance.commandFactory = commandFactory;
  }

  public static void injectPreferences(ChangeSenderNameProgressFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
