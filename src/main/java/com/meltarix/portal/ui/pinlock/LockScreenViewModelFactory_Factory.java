/*
 * Builds a new LockScreenViewModelFactory on each get(). It asks the AccountRemover, Preferences
 * and PinLockManager providers once each, in constructor order, and passes the values to
 * newInstance. newInstance is the plain constructor call, for callers that already hold the three
 * values.
 */
package com.meltarix.portal.ui.pinlock;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.cleaning.AccountRemover;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds LockScreenViewModelFactory from its constructor arguments.
 */
public final class LockScreenViewModelFactory_Factory implements Factory<LockScreenViewModelFactory> {
  private final Provider<AccountRemover> accountRemoverProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<PinLockManager> screenPinLockManagerProvider;

  public LockScreenViewModelFactory_Factory(Provider<AccountRemover> accountRemoverProvider, Provider<Preferences> preferencesProvider, Provider<PinLockManager> screenPinLockManagerProvider) {
    this.accountRemoverProvider = accountRemoverProvider;
    this.preferencesProvider = preferencesProvider;
    this.screenPinLockManagerProvider = screenPinLockManagerProvider;
  }

  @Override
  public LockScreenViewModelFactory get() {
    // Nothing is cached, so two get() calls build two factories, each with whatever the providers
    // return at that moment.
    return newInstance(accountRemoverProvider.get(), preferencesProvider.get(), screenPinLockManagerProvider.get());
  }

  /**
   * Static form of the constructor, holding the same three providers.
   */
  public static LockScreenViewModelFactory_Factory create(Provider<AccountRemover> accountRemoverProvider, Provider<Preferences> preferencesProvider, Provider<PinLockManager> screenPinLockManagerProvider) {
    return new LockScreenViewModelFactory_Factory(accountRemoverProvider, preferencesProvider, screenPinLockManagerProvider);
  }

  /**
   * Argument order must match the constructor: remover, preferences, then lock manager.
   */
  public static LockScreenViewModelFactory newInstance(AccountRemover accountRemover, Preferences preferences, PinLockManager screenPinLockManager) {
    return new LockScreenViewModelFactory(accountRemover, preferences, screenPinLockManager);
  }
}
