/*
 * Sets the five injected fields of a MagazinePushHandler from Dagger providers. An instance holds
 * one provider per field. injectMembers calls get() on each provider in field order and passes the
 * result to the matching static inject method. That method writes the field directly, so the
 * handler's fields must stay non-private for this class to compile.
 */
package com.meltarix.portal.magazine.push;

import android.content.Context;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.magazine.preferences.MagazinePushAccountManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of MagazinePushHandler.
 */
public final class MagazinePushHandler_MembersInjector implements MembersInjector<MagazinePushHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<Tracker> trackerHelperProvider;

  private final Provider<RxCommandExecutor> rxCommandExecutorProvider;

  private final Provider<MagazinePushAccountManager> magazinePushAccountManagerProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  /**
   * Providers are only stored here; no dependency is created until injectMembers runs.
   */
  public MagazinePushHandler_MembersInjector(Provider<Context> contextProvider, Provider<Tracker> trackerHelperProvider, Provider<RxCommandExecutor> rxCommandExecutorProvider, Provider<MagazinePushAccountManager> magazinePushAccountManagerProvider, Provider<FeatureManager> featureManagerProvider) {
    this.contextProvider = contextProvider;
    this.trackerHelperProvider = trackerHelperProvider;
    this.rxCommandExecutorProvider = rxCommandExecutorProvider;
    this.magazinePushAccountManagerProvider = magazinePushAccountManagerProvider;
    this.featureManagerProvider = featureManagerProvider;
  }

  /**
   * Static factory with exactly the constructor's arguments.
   */
  public static MembersInjector<MagazinePushHandler> create(Provider<Context> contextProvider, Provider<Tracker> trackerHelperProvider, Provider<RxCommandExecutor> rxCommandExecutorProvider, Provider<MagazinePushAccountManager> magazinePushAccountManagerProvider, Provider<FeatureManager> featureManagerProvider) {
    return new MagazinePushHandler_MembersInjector(contextProvider, trackerHelperProvider, rxCommandExecutorProvider, magazinePushAccountManagerProvider, featureManagerProvider);
  }

  @Override
  public void injectMembers(MagazinePushHandler instance) {
    // Each get() returns whatever the provider's binding supplies: one shared object for a scoped
    // binding, or a new one on every call for an unscoped binding.
    injectContext(instance, contextProvider.get());
    injectTrackerHelper(instance, trackerHelperProvider.get());
    injectRxCommandExecutor(instance, rxCommandExecutorProvider.get());
    injectMagazinePushAccountManager(instance, magazinePushAccountManagerProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
  }

  /**
   * Plain field assignment that overwrites any earlier value, so injecting twice replaces every
   * dependency.
   */
  public static void injectContext(MagazinePushHandler instance, Context context) {
    instance.context = context;
  }

  public static void injectTrackerHelper(MagazinePushHandler instance, Tracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }

  public static void injectRxCommandExecutor(MagazinePushHandler instance, RxCommandExecutor rxCommandExecutor) {
    instance.rxCommandExecutor = rxCommandExecutor;
  }

  public static void injectMagazinePushAccountManager(MagazinePushHandler instance, MagazinePushAccountManager magazinePushAccountManager) {
    instance.magazinePushAccountManager = magazinePushAccountManager;
  }

  public static void injectFeatureManager(MagazinePushHandler instance, FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }
}
