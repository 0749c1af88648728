/*
 * Builds MailAppMonProxy instances for dependency injection. get() asks the feature manager
 * provider for an instance on every call, but passes AppMon only as a DoubleCheck lazy, so AppMon
 * is obtained when the proxy first uses it and is then reused.
 */
package com.meltarix.portal.appmon;

import com.meltarix.portal.android.lib.appmon.AppMon;
import com.meltarix.portal.featuretoggle.FeatureManager;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MailAppMonProxy_Factory implements Factory<MailAppMonProxy> {
  private final Provider<AppMon> appMonProvider;
  private final Provider<FeatureManager> featureManagerProvider;

  public MailAppMonProxy_Factory(Provider<AppMon> appMonProvider, Provider<FeatureManager> featureManagerProvider) {
    this.appMonProvider = appMonProvider;
    this.featureManagerProvider = featureManagerProvider;
  }

  @Override
  public MailAppMonProxy get() {
    // Each call makes a new lazy wrapper, so every proxy resolves AppMon at most once, on its own.
    return newInstance(DoubleCheck.lazy(appMonProvider), featureManagerProvider.get());
  }

  public static MailAppMonProxy_Factory create(Provider<AppMon> appMonProvider, Provider<FeatureManager> featureManagerProvider) {
    return new MailAppMonProxy_Factory(appMonProvider, featureManagerProvider);
  }

  public static MailAppMonProxy newInstance(Lazy<AppMon> appMon, FeatureManager featureManager) {
    return new MailAppMonProxy(appMon, featureManager);
  }
}
