/*
 * Sets a PGPSetupActivity's ExecutorService and Preferences fields. Each injectMembers call takes
 * one value from each stored provider, executor first. It writes each value through a static
 * setter straight into the activity's field.
 */
package com.meltarix.portal.ui.pgp.setup;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.ui.BaseActivity_MembersInjector;
import dagger.MembersInjector;
import java.util.concurrent.ExecutorService;
import javax.inject.Provider;

/**
 * Fills the injected fields of PGPSetupActivity.
 */
public final class PGPSetupActivity_MembersInjector implements MembersInjector<PGPSetupActivity> {
  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<Preferences> preferencesProvider;

  public PGPSetupActivity_MembersInjector(Provider<ExecutorService> executorServiceProvider, Provider<Preferences> preferencesProvider) {
    this.executorServiceProvider = executorServiceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Static form of the constructor, taking the same two providers.
   */
  public static MembersInjector<PGPSetupActivity> create(Provider<ExecutorService> executorServiceProvider, Provider<Preferences> preferencesProvider) {
    return new PGPSetupActivity_MembersInjector(executorServiceProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(PGPSetupActivity instance) {
    injectExecutorService(instance, executorServiceProvider.get());
    // Neither value is checked for null. PGPSetupActivity.onPgpKeysSynced uses both, so a null
    // from either provider surfaces only there.
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectExecutorService(PGPSetupActivity instance, ExecutorService executorService) {
    instance.executorService = executorService;
  }

  public static void injectPreferences(PGPSetupActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
