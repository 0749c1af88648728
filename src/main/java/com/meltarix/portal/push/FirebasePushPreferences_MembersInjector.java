/*
 * Fills the context field of a FirebasePushPreferences that already exists, asking the provider
 * once per injectMembers call.
 */
package com.meltarix.portal.push;

import android.content.Context;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebasePushPreferences_MembersInjector implements MembersInjector<FirebasePushPreferences> {
  private final Provider<Context> contextProvider;

  public FirebasePushPreferences_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<FirebasePushPreferences> create(Provider<Context> contextProvider) {
    return new FirebasePushPreferences_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(FirebasePushPreferences instance) {
    injectContext(instance, contextProvider.get());
  }

  /**
   * Writes the context directly for callers that already hold one, which needs the field to be
   * reachable from this package.
   */
  public static void injectContext(FirebasePushPreferences instance, Context context) {
    instance.context = context;
  }

}
