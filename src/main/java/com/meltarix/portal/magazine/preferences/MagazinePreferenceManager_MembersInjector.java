/*
 * Sets MagazinePreferenceManager's hostApi field from a HostApi provider. injectMembers asks the
 * provider on each call, and the static injectHostApi assigns a ready value directly.
 */
package com.meltarix.portal.magazine.preferences;

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of MagazinePreferenceManager.
 */
public final class MagazinePreferenceManager_MembersInjector implements MembersInjector<MagazinePreferenceManager> {
  private final Provider<HostApi> hostApiProvider;

  public MagazinePreferenceManager_MembersInjector(Provider<HostApi> hostApiProvider) {
    this.hostApiProvider = hostApiProvider;
  }

  public static MembersInjector<MagazinePreferenceManager> create(Provider<HostApi> hostApiProvider) {
    return new MagazinePreferenceManager_MembersInjector(hostApiProvider);
  }

  @Override
  public void injectMembers(MagazinePreferenceManager instance) {
    // The provider is asked only here, so creating the injector never touches the host api by
    // itself.
    injectHostApi(instance, hostApiProvider.get());
  }

  public static void injectHostApi(MagazinePreferenceManager instance, HostApi hostApi) {
    instance.hostApi = hostApi;
  }
}
