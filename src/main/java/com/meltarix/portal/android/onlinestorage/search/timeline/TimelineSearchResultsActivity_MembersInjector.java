package com.meltarix.portal.android.onlinestorage.search.timeline;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimelineSearchResultsActivity_MembersInjector implements MembersInjector<TimelineSearchResultsActivity> {
  public TimelineSearchResultsActivity_MembersInjector() {
  }

  public static MembersInjector<TimelineSearchResultsActivity> create() {
    return new TimelineSearchResultsActivity_MembersInjector();
  }

  @Override
  public void injectMembers(TimelineSearchResultsActivity instance) {
  }
}
