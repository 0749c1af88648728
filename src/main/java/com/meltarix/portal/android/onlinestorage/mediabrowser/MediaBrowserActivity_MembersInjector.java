/*
 * Fills the five injected fields of an already created MediaBrowserActivity. The injector keeps
 * one provider per field. Each injectMembers call asks every provider once and passes the result
 * to a static setter, which assigns the activity's field directly. Because the setters are public
 * and static, a single field can be set without the others, for example to put a test double in
 * place. The factory's create method and its constructor are the two ways to build it, and both
 * only store the providers.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser;

import com.meltarix.portal.android.onlinestorage.restfsrepository.ResourceRepository;
import com.meltarix.portal.android.onlinestorage.search.TimelineAlteredEventBus;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaBrowserActivity_MembersInjector implements MembersInjector<MediaBrowserActivity> {
  private final Provider<TimelineAlteredEventBus> timelineAlteredEventBusProvider;

  private final Provider<ResourceRepository> resourceRepositoryProvider;

  private final Provider<DownloadUrlRepository> downloadUrlRepositoryProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  private final Provider<Tracker> trackerProvider;

  /**
   * The parameter order is the order in which injectMembers fills the fields.
   */
  public MediaBrowserActivity_MembersInjector(Provider<TimelineAlteredEventBus> timelineAlteredEventBusProvider, Provider<ResourceRepository> resourceRepositoryProvider, Provider<DownloadUrlRepository> downloadUrlRepositoryProvider, Provider<ExceptionHelper> exceptionHelperProvider, Provider<Tracker> trackerProvider) {
    this.timelineAlteredEventBusProvider = timelineAlteredEventBusProvider;
    this.resourceRepositoryProvider = resourceRepositoryProvider;
    this.downloadUrlRepositoryProvider = downloadUrlRepositoryProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<MediaBrowserActivity> create(Provider<TimelineAlteredEventBus> timelineAlteredEventBusProvider, Provider<ResourceRepository> resourceRepositoryProvider, Provider<DownloadUrlRepository> downloadUrlRepositoryProvider, Provider<ExceptionHelper> exceptionHelperProvider, Provider<Tracker> trackerProvider) {
    return new MediaBrowserActivity_MembersInjector(timelineAlteredEventBusProvider, resourceRepositoryProvider, downloadUrlRepositoryProvider, exceptionHelperProvider, trackerProvider);
  }

  @Override
  public void injectMembers(MediaBrowserActivity instance) {
    // The fields are independent of one another; the order only decides which provider is asked
    // first. Until the call returns, fields later in the list are still unset.
    injectTimelineAlteredEventBus(instance, timelineAlteredEventBusProvider.get());
    injectResourceRepository(instance, resourceRepositoryProvider.get());
    injectDownloadUrlRepository(instance, downloadUrlRepositoryProvider.get());
    injectExceptionHelper(instance, exceptionHelperProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * Each setter writes the activity's field directly, so the field must be reachable from this
   * package and cannot be private.
   */
  public static void injectTimelineAlteredEventBus(MediaBrowserActivity instance, TimelineAlteredEventBus timelineAlteredEventBus) {
    instance.timelineAlteredEventBus = timelineAlteredEventBus;
  }

  public static void injectResourceRepository(MediaBrowserActivity instance, ResourceRepository resourceRepository) {
    instance.resourceRepository = resourceRepository;
  }

  /**
   * Also the way to put a prepared DownloadUrlRepository into the activity without going through
   * its provider.
   */
  public static void injectDownloadUrlRepository(MediaBrowserActivity instance, DownloadUrlRepository downloadUrlRepository) {
    instance.downloadUrlRepository = downloadUrlRepository;
  }

  public static void injectExceptionHelper(MediaBrowserActivity instance, ExceptionHelper exceptionHelper) {
    instance.exceptionHelper = exceptionHelper;
  }

  public static void injectTracker(MediaBrowserActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
