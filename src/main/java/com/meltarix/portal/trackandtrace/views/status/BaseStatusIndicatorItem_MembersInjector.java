/*
 * Sets the night-mode helper field on a BaseStatusIndicatorItem for Dagger. The injector holds a
 * provider, and each injectMembers call takes one value from it and writes it straight into the
 * instance's field. The field must therefore be reachable from this package.
 */
package com.meltarix.portal.trackandtrace.views.status;

import com.meltarix.portal.ui.utils.DayAndNightModeHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseStatusIndicatorItem_MembersInjector implements MembersInjector<BaseStatusIndicatorItem> {
  private final Provider<DayAndNightModeHelper> dayAndNightModeHelperProvider;

  public BaseStatusIndicatorItem_MembersInjector(Provider<DayAndNightModeHelper> dayAndNightModeHelperProvider) {
    this.dayAndNightModeHelperProvider = dayAndNightModeHelperProvider;
  }

  public static MembersInjector<BaseStatusIndicatorItem> create(Provider<DayAndNightModeHelper> dayAndNightModeHelperProvider) {
    return new BaseStatusIndicatorItem_MembersInjector(dayAndNightModeHelperProvider);
  }

  @Override
  public void injectMembers(BaseStatusIndicatorItem instance) {
    // The provider is asked once per injection, not once when the injector is built.
    injectDayAndNightModeHelper(instance, dayAndNightModeHelperProvider.get());
  }

  public static void injectDayAndNightModeHelper(BaseStatusIndicatorItem instance, DayAndNightModeHelper dayAndNightModeHelper) {
    instance.dayAndNightModeHelper = dayAndNightModeHelper;
  }
}
