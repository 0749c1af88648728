/*
 * Fills three fields of a TimelineSearchSuggestionsFragment: the tracker, the exception helper and
 * the suggestions view model factory. Each dependency is held as a Provider, so nothing is built
 * until injectMembers runs, and every call fetches new values from the providers. The static
 * inject methods write the fields directly and can also be called on their own, for example to set
 * a single field of a fragment.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline;

import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TimelineSearchSuggestionsFragment_MembersInjector implements MembersInjector<TimelineSearchSuggestionsFragment> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  private final Provider<TimelineSearchSuggestionsViewModelFactory> suggestionsViewModelFactoryProvider;

  /**
   * Only stores the providers and does not call them, so a provider that cannot build its value
   * fails later, in injectMembers.
   */
  public TimelineSearchSuggestionsFragment_MembersInjector(Provider<Tracker> trackerProvider, Provider<ExceptionHelper> exceptionHelperProvider, Provider<TimelineSearchSuggestionsViewModelFactory> suggestionsViewModelFactoryProvider) {
    this.trackerProvider = trackerProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.suggestionsViewModelFactoryProvider = suggestionsViewModelFactoryProvider;
  }

  public static MembersInjector<TimelineSearchSuggestionsFragment> create(Provider<Tracker> trackerProvider, Provider<ExceptionHelper> exceptionHelperProvider, Provider<TimelineSearchSuggestionsViewModelFactory> suggestionsViewModelFactoryProvider) {
    return new TimelineSearchSuggestionsFragment_MembersInjector(trackerProvider, exceptionHelperProvider, suggestionsViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TimelineSearchSuggestionsFragment instance) {
    // The fields are written in declaration order, but each inject method only assigns its own
    // field, so no step depends on another.
    injectTracker(instance, trackerProvider.get());
    injectExceptionHelper(instance, exceptionHelperProvider.get());
    injectSuggestionsViewModelFactory(instance, suggestionsViewModelFactoryProvider.get());
  }

  public static void injectTracker(TimelineSearchSuggestionsFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectExceptionHelper(TimelineSearchSuggestionsFragment instance, ExceptionHelper exceptionHelper) {
    instance.exceptionHelper = exceptionHelper;
  }

  public static void injectSuggestionsViewModelFactory(TimelineSearchSuggestionsFragment instance, TimelineSearchSuggestionsViewModelFactory suggestionsViewModelFactory) {
    instance.suggestionsViewModelFactory = suggestionsViewModelFactory;
  }
}
