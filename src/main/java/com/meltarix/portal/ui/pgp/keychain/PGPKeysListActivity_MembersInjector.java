/*
 * Dagger members injector for PGPKeysListActivity. It holds one provider per injected field, and
 * injectMembers takes a value from each and passes it to the matching static setter. The setters
 * write the fields directly, so those fields must not be private, and each setter can also be
 * called alone.
 */
package com.meltarix.portal.ui.pgp.keychain;

import android.content.Context;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.ui.BaseActivity_MembersInjector;
import com.meltarix.portal.ui.maillist.MailComposeStarter;
import dagger.Lazy;
import dagger.MembersInjector;
import java.util.concurrent.ExecutorService;
import javax.inject.Provider;

/**
 * Fills the injected fields of PGPKeysListActivity.
 */
public final class PGPKeysListActivity_MembersInjector implements MembersInjector<PGPKeysListActivity> {
  private final Provider<Tracker> trackerHelperProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<MailComposeStarter> mailComposeStarterProvider;

  /**
   * This provider yields a dagger Lazy, so the activity obtains the Context only when
   * lazyContext.get() is first called, in loadKeys.
   */
  private final Provider<Lazy<Context>> lazyContextProvider;

  /**
   * The providers are only stored here; none is asked for a value until injectMembers runs.
   */
  public PGPKeysListActivity_MembersInjector(Provider<Tracker> trackerHelperProvider, Provider<ExecutorService> executorServiceProvider, Provider<Preferences> preferencesProvider, Provider<MailComposeStarter> mailComposeStarterProvider, Provider<Lazy<Context>> lazyContextProvider) {
    this.trackerHelperProvider = trackerHelperProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.mailComposeStarterProvider = mailComposeStarterProvider;
    this.lazyContextProvider = lazyContextProvider;
  }

  public static MembersInjector<PGPKeysListActivity> create(Provider<Tracker> trackerHelperProvider, Provider<ExecutorService> executorServiceProvider, Provider<Preferences> preferencesProvider, Provider<MailComposeStarter> mailComposeStarterProvider, Provider<Lazy<Context>> lazyContextProvider) {
    return new PGPKeysListActivity_MembersInjector(trackerHelperProvider, executorServiceProvider, preferencesProvider, mailComposeStarterProvider, lazyContextProvider);
  }

  @Override
  public void injectMembers(PGPKeysListActivity instance) {
    // Fields are set in this order, so a provider that throws stops the injection and leaves the
    // later fields unset.
    injectTrackerHelper(instance, trackerHelperProvider.get());
    injectExecutorService(instance, executorServiceProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectMailComposeStarter(instance, mailComposeStarterProvider.get());
    injectLazyContext(instance, lazyContextProvider.get());
  }

  /**
   * Each static setter can set its one field without any provider.
   */
  public static void injectTrackerHelper(PGPKeysListActivity instance, Tracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }

  public static void injectExecutorService(PGPKeysListActivity instance, ExecutorService executorService) {
    instance.executorService = executorService;
  }

  public static void injectPreferences(PGPKeysListActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectMailComposeStarter(PGPKeysListActivity instance, MailComposeStarter mailComposeStarter) {
    instance.mailComposeStarter = mailComposeStarter;
  }

  public static void injectLazyContext(PGPKeysListActivity instance, Lazy<Context> lazyContext) {
    instance.lazyContext = lazyContext;
  }
}
