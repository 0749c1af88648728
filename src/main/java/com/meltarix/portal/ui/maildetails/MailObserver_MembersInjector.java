/*
 * Dagger members injector that sets the package-visible context field of a MailObserver from a
 * Context provider.
 */
package com.meltarix.portal.ui.maildetails;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MailObserver_MembersInjector implements MembersInjector<MailObserver> {
  private final Provider<Context> contextProvider;

  public MailObserver_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<MailObserver> create(Provider<Context> contextProvider) {
    return new MailObserver_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(MailObserver instance) {
    injectContext(instance, contextProvider.get());
  }

  /**
   * Writes the field directly, so MailObserver's context must stay non-private and in this
   * package.
   */
  public static void injectContext(MailObserver instance, Context context) {
    instance.context = context;
  }
}
