/*
 * Builds the drafts-folder MailListConnector from four collaborators: a DraftsGetter, a
 * DraftsDeletionActionHandler, a DraftFolderObserver and a DraftListItemClickExecutor. Each is
 * held as a provider and resolved only when get() runs, in that order. All four are then passed to
 * MailListExtensionModule.provideDraftsFolderConnector. The outbox factory returns the same
 * MailListConnector type, so callers cannot tell a drafts connector from an outbox one by its type
 * alone.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftFolderObserver;
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftListItemClickExecutor;
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftsDeletionActionHandler;
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftsGetter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MailListExtensionModule_ProvideDraftsFolderConnectorFactory implements Factory<MailListConnector> {
  private final MailListExtensionModule module;

  private final Provider<DraftsGetter> draftsGetterProvider;

  private final Provider<DraftsDeletionActionHandler> draftsDeletionActionHandlerProvider;

  private final Provider<DraftFolderObserver> draftFolderObserverProvider;

  private final Provider<DraftListItemClickExecutor> draftItemClickExecutorProvider;

  /**
   * The constructor only stores the providers. No collaborator is created until get().
   */
  public MailListExtensionModule_ProvideDraftsFolderConnectorFactory(MailListExtensionModule module, Provider<DraftsGetter> draftsGetterProvider, Provider<DraftsDeletionActionHandler> draftsDeletionActionHandlerProvider, Provider<DraftFolderObserver> draftFolderObserverProvider, Provider<DraftListItemClickExecutor> draftItemClickExecutorProvider) {
    this.module = module;
    this.draftsGetterProvider = draftsGetterProvider;
    this.draftsDeletionActionHandlerProvider = draftsDeletionActionHandlerProvider;
    this.draftFolderObserverProvider = draftFolderObserverProvider;
    this.draftItemClickExecutorProvider = draftItemClickExecutorProvider;
  }

  @Override
  public MailListConnector get() {
    // Java evaluates arguments left to right, so the getter is resolved first and the click
    // executor last. If one provider throws, the providers after it are never asked and no
    // connector is built.
    return provideDraftsFolderConnector(module, draftsGetterProvider.get(), draftsDeletionActionHandlerProvider.get(), draftFolderObserverProvider.get(), draftItemClickExecutorProvider.get());
  }

  public static MailListExtensionModule_ProvideDraftsFolderConnectorFactory create(MailListExtensionModule module, Provider<DraftsGetter> draftsGetterProvider, Provider<DraftsDeletionActionHandler> draftsDeletionActionHandlerProvider, Provider<DraftFolderObserver> draftFolderObserverProvider, Provider<DraftListItemClickExecutor> draftItemClickExecutorProvider) {
    return new MailListExtensionModule_ProvideDraftsFolderConnectorFactory(module, draftsGetterProvider, draftsDeletionActionHandlerProvider, draftFolderObserverProvider, draftItemClickExecutorProvider);
  }

  /**
   * A static entry point for callers that already hold all four collaborators, so no providers are
   * needed.
   */
  public static MailListConnector provideDraftsFolderConnector(MailListExtensionModule instance, DraftsGetter draftsGetter, DraftsDeletionActionHandler draftsDeletionActionHandler, DraftFolderObserver draftFolderObserver, DraftListItemClickExecutor draftItemClickExecutor) {
    // The four values reach the module in the order they were resolved. A null connector throws
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideDraftsFolderConnector(draftsGetter, draftsDeletionActionHandler, draftFolderObserver, draftItemClickExecutor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
