/*
 * Injects the same four kinds of dependency as the corrupted-account dialog injector, this time
 * into a LoginFailedDialogFragment: preferences, a tracker, an account remover and a coroutine
 * dispatcher. Each injectMembers call takes one value per provider and assigns it through the
 * public static setters, which can also be called one by one. The fields are written directly and
 * must be visible to this package.
 */
package com.meltarix.portal.ui.login.reenter;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.cleaning.AccountRemover;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LoginFailedDialogFragment_MembersInjector implements MembersInjector<LoginFailedDialogFragment> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<Tracker> trackerHelperProvider;

  private final Provider<AccountRemover> accountRemoverProvider;

  private final Provider<CoroutineDispatcher> coroutineContextProvider;

  public LoginFailedDialogFragment_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<Tracker> trackerHelperProvider, Provider<AccountRemover> accountRemoverProvider,
      Provider<CoroutineDispatcher> coroutineContextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.trackerHelperProvider = trackerHelperProvider;
    this.accountRemoverProvider = accountRemoverProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  /**
   * Returns the interface type, so callers depend only on MembersInjector.
   */
  public static MembersInjector<LoginFailedDialogFragment> create(
      Provider<Preferences> preferencesProvider, Provider<Tracker> trackerHelperProvider,
      Provider<AccountRemover> accountRemoverProvider,
      Provider<CoroutineDispatcher> coroutineContextProvider) {
    return new LoginFailedDialogFragment_MembersInjector(preferencesProvider, trackerHelperProvider, accountRemoverProvider, coroutineContextProvider);
  }

  @Override
  public void injectMembers(LoginFailedDialogFragment instance) {
    // The order matches the constructor's parameters; a provider that throws leaves the fields
    // after it untouched.
    injectPreferences(instance, preferencesProvider.get());
    injectTrackerHelper(instance, trackerHelperProvider.get());
    injectAccountRemover(instance, accountRemoverProvider.get());
    injectCoroutineContext(instance, coroutineContextProvider.get());
  }

  public static void injectPreferences(LoginFailedDialogFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectTrackerHelper(LoginFailedDialogFragment instance,
      Tracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }

  public static void injectAccountRemover(LoginFailedDialogFragment instance,
      AccountRemover accountRemover) {
    instance.accountRemover = accountRemover;
  }

  /**
   * The dispatcher goes into a field named coroutineContext, as in the corrupted-account injector.
   */
  public static void injectCoroutineContext(LoginFailedDialogFragment instance,
      CoroutineDispatcher coroutineContext) {
    instance.coroutineContext = coroutineContext;
  }
}
