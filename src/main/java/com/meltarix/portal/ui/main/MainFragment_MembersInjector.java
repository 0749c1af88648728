/*
 * Fills MainFragment's tracker, mailIntentResolver and mainFragmentViewModelFactory fields from
 * three providers. injectMembers asks each provider once and delegates to the three static inject
 * methods, which write straight into the fragment's fields. Those fields therefore cannot be
 * private, since they are assigned from another class in the same package. Injection sets fields
 * on an already-built fragment, so the fragment can rely on them only after injectMembers has run.
 */
package com.meltarix.portal.ui.main;

import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.modules.MailIntentResolver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<MailModuleTracker> trackerProvider;

  private final Provider<MailIntentResolver> mailIntentResolverProvider;

  private final Provider<MainFragmentViewModelFactory> mainFragmentViewModelFactoryProvider;

  public MainFragment_MembersInjector(Provider<MailModuleTracker> trackerProvider,
      Provider<MailIntentResolver> mailIntentResolverProvider,
      Provider<MainFragmentViewModelFactory> mainFragmentViewModelFactoryProvider) {
    this.trackerProvider = trackerProvider;
    this.mailIntentResolverProvider = mailIntentResolverProvider;
    this.mainFragmentViewModelFactoryProvider = mainFragmentViewModelFactoryProvider;
  }

  /**
   * Returns the interface type, so callers depend only on MembersInjector<MainFragment> and not on
   * this class.
   */
  public static MembersInjector<MainFragment> create(Provider<MailModuleTracker> trackerProvider,
      Provider<MailIntentResolver> mailIntentResolverProvider,
      Provider<MainFragmentViewModelFactory> mainFragmentViewModelFactoryProvider) {
    return new MainFragment_MembersInjector(trackerProvider, mailIntentResolverProvider, mainFragmentViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    // Fields are assigned in this order. If a provider throws, fields set earlier stay set and
    // later ones keep their previous values.
    injectTracker(instance, trackerProvider.get());
    injectMailIntentResolver(instance, mailIntentResolverProvider.get());
    injectMainFragmentViewModelFactory(instance, mainFragmentViewModelFactoryProvider.get());
  }

  public static void injectTracker(MainFragment instance, MailModuleTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectMailIntentResolver(MainFragment instance,
      MailIntentResolver mailIntentResolver) {
    instance.mailIntentResolver = mailIntentResolver;
  }

  public static void injectMainFragmentViewModelFactory(MainFragment instance,
      MainFragmentViewModelFactory mainFragmentViewModelFactory) {
    instance.mainFragmentViewModelFactory = mainFragmentViewModelFactory;
  }
}
