/*
 * Builds the outbox-folder MailListConnector from an OutboxGetter, an OutboxDeletionActionHandler,
 * an OutboxFolderObserver and an OutboxListItemClickExecutor. Nothing is resolved at construction.
 * get() pulls the four collaborators from their providers in that order and passes them to
 * MailListExtensionModule.provideOutboxFolderConnector. The result has the same MailListConnector
 * type as the drafts connector, so only the binding that asked for it shows which folder it
 * serves.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxDeletionActionHandler;
import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxFolderObserver;
import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxGetter;
import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxListItemClickExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MailListExtensionModule_ProvideOutboxFolderConnectorFactory implements Factory<MailListConnector> {
  private final MailListExtensionModule module;

  private final Provider<OutboxGetter> outboxGetterProvider;

  private final Provider<OutboxDeletionActionHandler> outboxDeletionActionHandlerProvider;

  private final Provider<OutboxFolderObserver> outboxFolderObserverProvider;

  private final Provider<OutboxListItemClickExecutor> outboxItemClickExecutorProvider;

  /**
   * Only keeps references to the providers. The collaborators themselves are created later, inside
   * get().
   */
  public MailListExtensionModule_ProvideOutboxFolderConnectorFactory(MailListExtensionModule module, Provider<OutboxGetter> outboxGetterProvider, Provider<OutboxDeletionActionHandler> outboxDeletionActionHandlerProvider, Provider<OutboxFolderObserver> outboxFolderObserverProvider, Provider<OutboxListItemClickExecutor> outboxItemClickExecutorProvider) {
    this.module = module;
    this.outboxGetterProvider = outboxGetterProvider;
    this.outboxDeletionActionHandlerProvider = outboxDeletionActionHandlerProvider;
    this.outboxFolderObserverProvider = outboxFolderObserverProvider;
    this.outboxItemClickExecutorProvider = outboxItemClickExecutorProvider;
  }

  @Override
  public MailListConnector get() {
    // Arguments are evaluated left to right: getter, deletion handler, observer, then click
    // executor. If one of them throws, the later ones are never resolved.
    return provideOutboxFolderConnector(module, outboxGetterProvider.get(), outboxDeletionActionHandlerProvider.get(), outboxFolderObserverProvider.get(), outboxItemClickExecutorProvider.get());
  }

  public static MailListExtensionModule_ProvideOutboxFolderConnectorFactory create(MailListExtensionModule module, Provider<OutboxGetter> outboxGetterProvider, Provider<OutboxDeletionActionHandler> outboxDeletionActionHandlerProvider, Provider<OutboxFolderObserver> outboxFolderObserverProvider, Provider<OutboxListItemClickExecutor> outboxItemClickExecutorProvider) {
    return new MailListExtensionModule_ProvideOutboxFolderConnectorFactory(module, outboxGetterProvider, outboxDeletionActionHandlerProvider, outboxFolderObserverProvider, outboxItemClickExecutorProvider);
  }

  /**
   * Lets code that already holds the four outbox collaborators build a connector without
   * providers.
   */
  public static MailListConnector provideOutboxFolderConnector(MailListExtensionModule instance, OutboxGetter outboxGetter, OutboxDeletionActionHandler outboxDeletionActionHandler, OutboxFolderObserver outboxFolderObserver, OutboxListItemClickExecutor outboxItemClickExecutor) {
    // The module receives the values in the same order as its parameters. If it returns null, this
    // throws NullPointerException instead of letting null reach the mail list.
    return Preconditions.checkNotNull(instance.provideOutboxFolderConnector(outboxGetter, outboxDeletionActionHandler, outboxFolderObserver, outboxItemClickExecutor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
