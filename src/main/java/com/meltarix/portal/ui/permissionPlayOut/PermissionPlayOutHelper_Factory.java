/*
 * Creates PermissionPlayOutHelper objects from nine providers. The constructor and create only
 * store the providers. get() resolves each of them once and passes the results through newInstance
 * into the PermissionPlayOutHelper constructor, giving a new helper per call. Dagger's Factory
 * extends Provider, so an instance of this class can itself be passed where a
 * Provider<PermissionPlayOutHelper> is expected, such as
 * PermissionPlayOutLogicViewModelFactory_Factory's constructor.
 */
package com.meltarix.portal.ui.permissionPlayOut;

import android.content.Context;

import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.manager.PermissionPlayOutConfigBlock;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.util.TimeProvider;
import com.meltarix.portal.util.TimeTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionPlayOutHelper_Factory implements Factory<PermissionPlayOutHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  /**
   * Despite its name, this field is the Provider wrapper. Its get() returns a
   * MailCommunicatorProvider object, which is passed on as it is rather than unwrapped further.
   */
  private final Provider<MailCommunicatorProvider> mailCommunicatorProvider;

  private final Provider<PermissionPlayOutConfigBlock> permissionPlayOutConfigBlockProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<MailAppMonProxy> mailAppMonProxyProvider;

  /**
   * Likewise a Provider, whose get() yields the TimeProvider object handed to the helper.
   */
  private final Provider<TimeProvider> timeProvider;

  private final Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

  private final Provider<TimeTracker> timeTrackerProvider;

  public PermissionPlayOutHelper_Factory(Provider<Context> contextProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider,
      Provider<PermissionPlayOutConfigBlock> permissionPlayOutConfigBlockProvider,
      Provider<Tracker> trackerProvider, Provider<MailAppMonProxy> mailAppMonProxyProvider,
      Provider<TimeProvider> timeProvider,
      Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider,
      Provider<TimeTracker> timeTrackerProvider) {
    this.contextProvider = contextProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.mailCommunicatorProvider = mailCommunicatorProvider;
    this.permissionPlayOutConfigBlockProvider = permissionPlayOutConfigBlockProvider;
    this.trackerProvider = trackerProvider;
    this.mailAppMonProxyProvider = mailAppMonProxyProvider;
    this.timeProvider = timeProvider;
    this.connectivityManagerWrapperProvider = connectivityManagerWrapperProvider;
    this.timeTrackerProvider = timeTrackerProvider;
  }

  @Override
  public PermissionPlayOutHelper get() {
    // Nine provider lookups run left to right in the helper constructor's parameter order. An
    // exception from any of them aborts the call before construction, and later providers are not
    // consulted.
    return newInstance(contextProvider.get(), featureManagerProvider.get(), mailCommunicatorProvider.get(), permissionPlayOutConfigBlockProvider.get(), trackerProvider.get(), mailAppMonProxyProvider.get(), timeProvider.get(), connectivityManagerWrapperProvider.get(), timeTrackerProvider.get());
  }

  public static PermissionPlayOutHelper_Factory create(Provider<Context> contextProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider,
      Provider<PermissionPlayOutConfigBlock> permissionPlayOutConfigBlockProvider,
      Provider<Tracker> trackerProvider, Provider<MailAppMonProxy> mailAppMonProxyProvider,
      Provider<TimeProvider> timeProvider,
      Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider,
      Provider<TimeTracker> timeTrackerProvider) {
    return new PermissionPlayOutHelper_Factory(contextProvider, featureManagerProvider, mailCommunicatorProvider, permissionPlayOutConfigBlockProvider, trackerProvider, mailAppMonProxyProvider, timeProvider, connectivityManagerWrapperProvider, timeTrackerProvider);
  }

  /**
   * Takes resolved objects, so a helper can be built without any Providers. The parameter named
   * mailCommunicatorProvider here is the MailCommunicatorProvider value itself, not a Provider.
   */
  public static PermissionPlayOutHelper newInstance(Context context,
      FeatureManager featureManager, MailCommunicatorProvider mailCommunicatorProvider,
      PermissionPlayOutConfigBlock permissionPlayOutConfigBlock, Tracker tracker,
      MailAppMonProxy mailAppMonProxy, TimeProvider timeProvider,
      ConnectivityManagerWrapper connectivityManagerWrapper, TimeTracker timeTracker) {
    return new PermissionPlayOutHelper(context, featureManager, mailCommunicatorProvider, permissionPlayOutConfigBlock, tracker, mailAppMonProxy, timeProvider, connectivityManagerWrapper, timeTracker);
  }
}
