/*
 * Sets the injected fields of a VideoPlayerFragment from Dagger providers. injectMembers fetches
 * one value from each provider and assigns it through the static inject methods. Those methods can
 * also be called on their own with a ready value.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser.video;

import okhttp3.OkHttpClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoPlayerFragment_MembersInjector implements MembersInjector<VideoPlayerFragment> {
  private final Provider<VideoCacheProvider> videoCacheProviderProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public VideoPlayerFragment_MembersInjector(Provider<VideoCacheProvider> videoCacheProviderProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.videoCacheProviderProvider = videoCacheProviderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static MembersInjector<VideoPlayerFragment> create(Provider<VideoCacheProvider> videoCacheProviderProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new VideoPlayerFragment_MembersInjector(videoCacheProviderProvider, okHttpClientProvider);
  }

  @Override
  public void injectMembers(VideoPlayerFragment instance) {
    // Both fields are lateinit in the fragment, so both are written here before the fragment can
    // read them.
    injectVideoCacheProvider(instance, videoCacheProviderProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
  }

  /**
   * Writes straight into the fragment's field; Kotlin exposes the backing field of a public
   * lateinit property with the property's visibility.
   */
  public static void injectVideoCacheProvider(VideoPlayerFragment instance, VideoCacheProvider videoCacheProvider) {
    instance.videoCacheProvider = videoCacheProvider;
  }

  public static void injectOkHttpClient(VideoPlayerFragment instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }
}
