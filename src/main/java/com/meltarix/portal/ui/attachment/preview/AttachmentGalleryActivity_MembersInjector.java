/*
 * Dagger member injector for AttachmentGalleryActivity that holds a provider for the view model
 * factory and one for the tracker. On injectMembers it asks each provider once and writes the
 * results into the activity's fields, the view model factory first.
 */
package com.meltarix.portal.ui.attachment.preview;

import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.ui.attachment.AttachmentViewModelFactory;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of AttachmentGalleryActivity.
 */
public final class AttachmentGalleryActivity_MembersInjector implements MembersInjector<AttachmentGalleryActivity> {
  private final Provider<AttachmentViewModelFactory> viewModelFactoryProvider;

  private final Provider<Tracker> trackerHelperProvider;

  public AttachmentGalleryActivity_MembersInjector(Provider<AttachmentViewModelFactory> viewModelFactoryProvider, Provider<Tracker> trackerHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.trackerHelperProvider = trackerHelperProvider;
  }

  public static MembersInjector<AttachmentGalleryActivity> create(Provider<AttachmentViewModelFactory> viewModelFactoryProvider, Provider<Tracker> trackerHelperProvider) {
    return new AttachmentGalleryActivity_MembersInjector(viewModelFactoryProvider, trackerHelperProvider);
  }

  /**
   * Each call reads both providers again, so injecting a second instance takes new values from the
   * providers.
   */
  @Override
  public void injectMembers(AttachmentGalleryActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTrackerHelper(instance, trackerHelperProvider.get());
  }

  /**
   * Static plain field writes that any generated code may call with a ready value; no null check
   * is made.
   */
  public static void injectViewModelFactory(AttachmentGalleryActivity instance, AttachmentViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTrackerHelper(AttachmentGalleryActivity instance, Tracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }
}
