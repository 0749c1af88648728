package com.meltarix.portal.account;

import com.meltarix.portal.commands.mail.rest.ObfuscatedUserIdRequestExecutor;
import com.meltarix.portal.trackingcrashes.CrashManager;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class ObfuscatedUserIdWorker_MembersInjector implements MembersInjector<ObfuscatedUserIdWorker> {
  private final Provider<Preferences> preferencesProvider;
  private final Provider<ObfuscatedUserIdRequestExecutor> obfuscatedUserIdRequestExecutorProvider;
  private final Provider<CrashManager> crashManagerProvider;

  public ObfuscatedUserIdWorker_MembersInjector(Provider<Preferences> preferencesProvider, Provider<ObfuscatedUserIdRequestExecutor> obfuscatedUserIdRequestExecutorProvider, Provider<CrashManager> crashManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.obfuscatedUserIdRequestExecutorProvider = obfuscatedUserIdRequestExecutorProvider;
    this.crashManagerProvider = crashManagerProvider;
  }

  /**
   * Static so that the graph can build the injector from the three providers alone, without a
   * factory instance.
   */
  public static MembersInjector<ObfuscatedUserIdWorker> create(Provider<Preferences> preferencesProvider, Provider<ObfuscatedUserIdRequestExecutor> obfuscatedUserIdRequestExecutorProvider, Provider<CrashManager> crashManagerProvider) {
    return new ObfuscatedUserIdWorker_MembersInjector(preferencesProvider, obfuscatedUserIdRequestExecutorProvider, crashManagerProvider);
  }

  @Override
  public void injectMembers(ObfuscatedUserIdWorker instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectObfuscatedUserIdRequestExecutor(instance, obfuscatedUserIdRequestExecutorProvider.get());
    injectCrashManager(instance, crashManagerProvider.get());
  }

  public static void injectPreferences(ObfuscatedUserIdWorker instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectObfuscatedUserIdRequestExecutor(ObfuscatedUserIdWorker instance, ObfuscatedUserIdRequestExecutor obfuscatedUserIdRequestExecutor) {
    instance.obfuscatedUserIdRequestExecutor = obfuscatedUserIdRequestExecutor;
  }

  public static void injectCrashManager(ObfuscatedUserIdWorker instance, CrashManager crashManager) {
    instance.crashManager = crashManager;
  }

}
