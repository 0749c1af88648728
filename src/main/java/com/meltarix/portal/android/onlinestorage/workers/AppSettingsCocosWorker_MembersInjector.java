/*
 * Dagger members injector for AppSettingsCocosWorker. It holds a Provider of
 * ApplyAppSettingsCommandProvider and, whenever injectMembers runs, assigns one value from it to
 * the worker's cocosCommandProvider field. The worker must already exist, so this injection
 * happens after construction and before the field is first used.
 */
package com.meltarix.portal.android.onlinestorage.workers;

import com.meltarix.portal.android.onlinestorage.config.cocos.ApplyAppSettingsCommandProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppSettingsCocosWorker_MembersInjector implements MembersInjector<AppSettingsCocosWorker> {
  private final Provider<ApplyAppSettingsCommandProvider> cocosCommandProviderProvider;

  public AppSettingsCocosWorker_MembersInjector(Provider<ApplyAppSettingsCommandProvider> cocosCommandProviderProvider) {
    this.cocosCommandProviderProvider = cocosCommandProviderProvider;
  }

  public static MembersInjector<AppSettingsCocosWorker> create(Provider<ApplyAppSettingsCommandProvider> cocosCommandProviderProvider) {
    return new AppSettingsCocosWorker_MembersInjector(cocosCommandProviderProvider);
  }

  @Override
  public void injectMembers(AppSettingsCocosWorker instance) {
    // get is called once per injection, so each worker receives whatever the binding yields at
    // that moment.
    injectCocosCommandProvider(instance, cocosCommandProviderProvider.get());
  }

  /**
   * Static, so code that already holds a command provider can set the field without going through
   * a Provider. The field is assigned directly, so it cannot be private.
   */
  public static void injectCocosCommandProvider(AppSettingsCocosWorker instance, ApplyAppSettingsCommandProvider cocosCommandProvider) {
    instance.cocosCommandProvider = cocosCommandProvider;
  }
}
