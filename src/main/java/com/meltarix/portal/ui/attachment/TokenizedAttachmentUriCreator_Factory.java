/*
 * Dagger factory that builds a TokenizedAttachmentUriCreator from three providers: a context, the
 * MailApplication and the Preferences. The factory caches nothing, so each get asks every provider
 * again and calls the constructor once through newInstance. create is the static way to obtain a
 * factory.
 */
package com.meltarix.portal.ui.attachment;

import android.content.Context;
import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.Preferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds TokenizedAttachmentUriCreator from its constructor arguments.
 */
public final class TokenizedAttachmentUriCreator_Factory implements Factory<TokenizedAttachmentUriCreator> {
  private final Provider<Context> contextProvider;

  private final Provider<MailApplication> applicationProvider;

  private final Provider<Preferences> preferencesProvider;

  public TokenizedAttachmentUriCreator_Factory(Provider<Context> contextProvider, Provider<MailApplication> applicationProvider, Provider<Preferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Providers are read in constructor order, context then application then preferences. Each call
   * returns a new creator unless something outside this factory scopes it.
   */
  @Override
  public TokenizedAttachmentUriCreator get() {
    return newInstance(contextProvider.get(), applicationProvider.get(), preferencesProvider.get());
  }

  /**
   * Same as calling the constructor; no provider is read until get is called.
   */
  public static TokenizedAttachmentUriCreator_Factory create(Provider<Context> contextProvider, Provider<MailApplication> applicationProvider, Provider<Preferences> preferencesProvider) {
    return new TokenizedAttachmentUriCreator_Factory(contextProvider, applicationProvider, preferencesProvider);
  }

  /**
   * Direct constructor call with no providers involved, usable when the three values are already
   * at hand.
   */
  public static TokenizedAttachmentUriCreator newInstance(Context context, MailApplication application, Preferences preferences) {
    return new TokenizedAttachmentUriCreator(context, application, preferences);
  }
}
