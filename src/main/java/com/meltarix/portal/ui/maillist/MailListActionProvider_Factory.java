/*
 * Produces MailListActionProvider objects for Dagger from five Providers: context, click executor,
 * mails getter, delete handler and a map of connectors keyed by Integer. The constructor only
 * keeps the Providers; get() resolves all five at call time and passes them to newInstance, which
 * calls the action provider's constructor, so every get() builds a separate instance. create() is
 * the static entry point used in place of calling the constructor directly.
 */
package com.meltarix.portal.ui.maillist;

import android.content.Context;

import com.meltarix.portal.injection.modules.MailListConnector;
import com.meltarix.portal.ui.maillist.viewmodel.MailListClickExecutor;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class MailListActionProvider_Factory implements Factory<MailListActionProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<MailListClickExecutor> mailListItemClickExecutorProvider;

  private final Provider<MailsGetter> mailsGetterProvider;

  private final Provider<MailsDeleteActionHandler> mailsDeleteActionHandlerProvider;

  /**
   * The whole Integer-to-connector map comes from one Provider, so its keys and contents are
   * whatever that binding assembles; this factory neither reads nor filters it.
   */
  private final Provider<Map<Integer, MailListConnector>> specialMailListConnectorsProvider;

  public MailListActionProvider_Factory(Provider<Context> contextProvider, Provider<MailListClickExecutor> mailListItemClickExecutorProvider, Provider<MailsGetter> mailsGetterProvider, Provider<MailsDeleteActionHandler> mailsDeleteActionHandlerProvider, Provider<Map<Integer, MailListConnector>> specialMailListConnectorsProvider) {
    this.contextProvider = contextProvider;
    this.mailListItemClickExecutorProvider = mailListItemClickExecutorProvider;
    this.mailsGetterProvider = mailsGetterProvider;
    this.mailsDeleteActionHandlerProvider = mailsDeleteActionHandlerProvider;
    this.specialMailListConnectorsProvider = specialMailListConnectorsProvider;
  }

  @Override
  public MailListActionProvider get() {
    // Argument order here must match newInstance's parameter order. A Provider that throws stops
    // get() before the action provider is built.
    return newInstance(contextProvider.get(), mailListItemClickExecutorProvider.get(), mailsGetterProvider.get(), mailsDeleteActionHandlerProvider.get(), specialMailListConnectorsProvider.get());
  }

  public static MailListActionProvider_Factory create(Provider<Context> contextProvider, Provider<MailListClickExecutor> mailListItemClickExecutorProvider, Provider<MailsGetter> mailsGetterProvider, Provider<MailsDeleteActionHandler> mailsDeleteActionHandlerProvider, Provider<Map<Integer, MailListConnector>> specialMailListConnectorsProvider) {
    return new MailListActionProvider_Factory(contextProvider, mailListItemClickExecutorProvider, mailsGetterProvider, mailsDeleteActionHandlerProvider, specialMailListConnectorsProvider);
  }

  public static MailListActionProvider newInstance(Context context, MailListClickExecutor mailListItemClickExecutor, MailsGetter mailsGetter, MailsDeleteActionHandler mailsDeleteActionHandler, Map<Integer, MailListConnector> specialMailListConnectors) {
    return new MailListActionProvider(context, mailListItemClickExecutor, mailsGetter, mailsDeleteActionHandler, specialMailListConnectors);
  }
}
