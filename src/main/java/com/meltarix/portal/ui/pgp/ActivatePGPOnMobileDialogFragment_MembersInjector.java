/*
 * Dagger members injector that fills the tracker and context fields of
 * ActivatePGPOnMobileDialogFragment. injectMembers draws one value from each provider and passes
 * it to the matching static setter. The setters write the fields directly, so those fields cannot
 * be private, and either setter can also be called alone to set one field.
 */
package com.meltarix.portal.ui.pgp;

import android.content.Context;
import com.meltarix.portal.android.mail.tracking.Tracker;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of ActivatePGPOnMobileDialogFragment.
 */
public final class ActivatePGPOnMobileDialogFragment_MembersInjector implements MembersInjector<ActivatePGPOnMobileDialogFragment> {
  private final Provider<Tracker> trackerHelperProvider;

  private final Provider<Context> contextProvider;

  public ActivatePGPOnMobileDialogFragment_MembersInjector(Provider<Tracker> trackerHelperProvider, Provider<Context> contextProvider) {
    this.trackerHelperProvider = trackerHelperProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<ActivatePGPOnMobileDialogFragment> create(Provider<Tracker> trackerHelperProvider, Provider<Context> contextProvider) {
    return new ActivatePGPOnMobileDialogFragment_MembersInjector(trackerHelperProvider, contextProvider);
  }

  @Override
  public void injectMembers(ActivatePGPOnMobileDialogFragment instance) {
    // The tracker is set before the context, and each provider is asked once per injection.
    injectTrackerHelper(instance, trackerHelperProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectTrackerHelper(ActivatePGPOnMobileDialogFragment instance, Tracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }

  public static void injectContext(ActivatePGPOnMobileDialogFragment instance, Context context) {
    instance.context = context;
  }
}
