/*
 * Puts a CloudPush into a NotificationPreferencesFragment. injectMembers asks the held Provider
 * for one and writes it into the fragment's cloudPush field through the static injectCloudPush,
 * which can also set the field without an injector. The fragment has no CloudPush until this runs,
 * so it must be injected before it is used.
 */
package com.meltarix.portal.android.onlinestorage.preferences.notifications;

import com.meltarix.portal.android.onlinestorage.push.CloudPush;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class NotificationPreferencesFragment_MembersInjector implements MembersInjector<NotificationPreferencesFragment> {
  private final Provider<CloudPush> cloudPushProvider;

  public NotificationPreferencesFragment_MembersInjector(Provider<CloudPush> cloudPushProvider) {
    this.cloudPushProvider = cloudPushProvider;
  }

  public static MembersInjector<NotificationPreferencesFragment> create(Provider<CloudPush> cloudPushProvider) {
    return new NotificationPreferencesFragment_MembersInjector(cloudPushProvider);
  }

  @Override
  public void injectMembers(NotificationPreferencesFragment instance) {
    injectCloudPush(instance, cloudPushProvider.get());
  }

  public static void injectCloudPush(NotificationPreferencesFragment instance, CloudPush cloudPush) {
    instance.cloudPush = cloudPush;
  }
}
