/*
 * Sets the three injected fields of a VideoPreviewFragment from Dagger providers. injectMembers
 * takes one value from each provider in field order and writes it through a static inject method.
 * Each of those methods can also be used alone to set one field to a given value.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser.video;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.mediabrowser.DownloadUrlRepository;
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoPreviewFragment_MembersInjector implements MembersInjector<VideoPreviewFragment> {
  private final Provider<DownloadUrlRepository> downloadUrlRepositoryProvider;

  private final Provider<OnlineStorageAccountManager> accountManagerProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  /**
   * The providers themselves are kept, so values are fetched only when injectMembers runs, once
   * per call.
   */
  public VideoPreviewFragment_MembersInjector(Provider<DownloadUrlRepository> downloadUrlRepositoryProvider, Provider<OnlineStorageAccountManager> accountManagerProvider, Provider<ExceptionHelper> exceptionHelperProvider) {
    this.downloadUrlRepositoryProvider = downloadUrlRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
  }

  /**
   * Static entry point that wraps the providers in a new injector.
   */
  public static MembersInjector<VideoPreviewFragment> create(Provider<DownloadUrlRepository> downloadUrlRepositoryProvider, Provider<OnlineStorageAccountManager> accountManagerProvider, Provider<ExceptionHelper> exceptionHelperProvider) {
    return new VideoPreviewFragment_MembersInjector(downloadUrlRepositoryProvider, accountManagerProvider, exceptionHelperProvider);
  }

  @Override
  public void injectMembers(VideoPreviewFragment instance) {
    // All three lateinit fields are written in this one call, so after injection none of them is
    // read unset.
    injectDownloadUrlRepository(instance, downloadUrlRepositoryProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectExceptionHelper(instance, exceptionHelperProvider.get());
  }

  public static void injectDownloadUrlRepository(VideoPreviewFragment instance, DownloadUrlRepository downloadUrlRepository) {
    instance.downloadUrlRepository = downloadUrlRepository;
  }

  public static void injectAccountManager(VideoPreviewFragment instance, OnlineStorageAccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectExceptionHelper(VideoPreviewFragment instance, ExceptionHelper exceptionHelper) {
    instance.exceptionHelper = exceptionHelper;
  }
}
