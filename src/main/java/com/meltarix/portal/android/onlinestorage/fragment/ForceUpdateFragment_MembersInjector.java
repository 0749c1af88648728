/*
 * Gives a ForceUpdateFragment its application context, package information and HTTP client from
 * three Dagger providers held since construction. Each injectMembers call fetches one value from
 * every provider, in the order context, package information, client. It assigns them straight to
 * the fragment's fields, so those fields must be visible from this package. The static inject
 * methods set one field each.
 */
package com.meltarix.portal.android.onlinestorage.fragment;

import android.content.Context;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.PackageInformation;
import okhttp3.OkHttpClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForceUpdateFragment_MembersInjector implements MembersInjector<ForceUpdateFragment> {
  private final Provider<Context> appContextProvider;

  private final Provider<PackageInformation> packageInformationProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ForceUpdateFragment_MembersInjector(Provider<Context> appContextProvider, Provider<PackageInformation> packageInformationProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.appContextProvider = appContextProvider;
    this.packageInformationProvider = packageInformationProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static MembersInjector<ForceUpdateFragment> create(Provider<Context> appContextProvider, Provider<PackageInformation> packageInformationProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new ForceUpdateFragment_MembersInjector(appContextProvider, packageInformationProvider, okHttpClientProvider);
  }

  @Override
  public void injectMembers(ForceUpdateFragment instance) {
    // The fragment's check uses all three fields as soon as onCreate runs, so every field has to
    // be set before then.
    injectAppContext(instance, appContextProvider.get());
    injectPackageInformation(instance, packageInformationProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
  }

  public static void injectAppContext(ForceUpdateFragment instance, Context appContext) {
    // The value is stored as given, with no null check.
    instance.appContext = appContext;
  }

  public static void injectPackageInformation(ForceUpdateFragment instance, PackageInformation packageInformation) {
    instance.packageInformation = packageInformation;
  }

  public static void injectOkHttpClient(ForceUpdateFragment instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }
}
