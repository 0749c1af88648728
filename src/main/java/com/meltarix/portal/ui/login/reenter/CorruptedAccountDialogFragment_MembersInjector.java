/*
 * Fills four fields of an existing CorruptedAccountDialogFragment: preferences, a tracker, an
 * account remover and a coroutine dispatcher. injectMembers resolves each provider in a fixed
 * order and passes the value to a matching static setter. The setters are public, so the same
 * assignments can be made one at a time with values the caller picks. Values are assigned as
 * given, with no checks, and the fragment's fields are written directly, so they must be visible
 * to this package.
 */
package com.meltarix.portal.ui.login.reenter;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.cleaning.AccountRemover;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CorruptedAccountDialogFragment_MembersInjector implements MembersInjector<CorruptedAccountDialogFragment> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<Tracker> trackerHelperProvider;

  private final Provider<AccountRemover> accountRemoverProvider;

  /**
   * Provides the dispatcher. Its value is stored in the fragment's field named coroutineContext,
   * not in a field named after its type.
   */
  private final Provider<CoroutineDispatcher> coroutineContextProvider;

  public CorruptedAccountDialogFragment_MembersInjector(
      Provider<Preferences> preferencesProvider, Provider<Tracker> trackerHelperProvider,
      Provider<AccountRemover> accountRemoverProvider,
      Provider<CoroutineDispatcher> coroutineContextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.trackerHelperProvider = trackerHelperProvider;
    this.accountRemoverProvider = accountRemoverProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  public static MembersInjector<CorruptedAccountDialogFragment> create(
      Provider<Preferences> preferencesProvider, Provider<Tracker> trackerHelperProvider,
      Provider<AccountRemover> accountRemoverProvider,
      Provider<CoroutineDispatcher> coroutineContextProvider) {
    return new CorruptedAccountDialogFragment_MembersInjector(preferencesProvider, trackerHelperProvider, accountRemoverProvider, coroutineContextProvider);
  }

  @Override
  public void injectMembers(CorruptedAccountDialogFragment instance) {
    // The four assignments do not depend on each other, so their order only decides which provider
    // is asked first; if one provider throws, the fields after it stay unset.
    injectPreferences(instance, preferencesProvider.get());
    injectTrackerHelper(instance, trackerHelperProvider.get());
    injectAccountRemover(instance, accountRemoverProvider.get());
    injectCoroutineContext(instance, coroutineContextProvider.get());
  }

  public static void injectPreferences(CorruptedAccountDialogFragment instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectTrackerHelper(CorruptedAccountDialogFragment instance,
      Tracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }

  public static void injectAccountRemover(CorruptedAccountDialogFragment instance,
      AccountRemover accountRemover) {
    instance.accountRemover = accountRemover;
  }

  public static void injectCoroutineContext(CorruptedAccountDialogFragment instance,
      CoroutineDispatcher coroutineContext) {
    instance.coroutineContext = coroutineContext;
  }
}
