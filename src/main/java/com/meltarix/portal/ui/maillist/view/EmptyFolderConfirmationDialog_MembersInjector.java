/*
 * Supplies the PersistentCommandEnqueuer field of an EmptyFolderConfirmationDialog. create wraps a
 * Provider, and injectMembers asks that Provider for an instance and passes it to the static
 * setter. The setter writes the field directly, so the dialog's field must not be private.
 */
package com.meltarix.portal.ui.maillist.view;

import com.meltarix.portal.service.PersistentCommandEnqueuer;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of EmptyFolderConfirmationDialog.
 */
public final class EmptyFolderConfirmationDialog_MembersInjector implements MembersInjector<EmptyFolderConfirmationDialog> {
  private final Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;

  public EmptyFolderConfirmationDialog_MembersInjector(Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider) {
    this.persistentCommandEnqueuerProvider = persistentCommandEnqueuerProvider;
  }

  public static MembersInjector<EmptyFolderConfirmationDialog> create(Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider) {
    return new EmptyFolderConfirmationDialog_MembersInjector(persistentCommandEnqueuerProvider);
  }

  @Override
  public void injectMembers(EmptyFolderConfirmationDialog instance) {
    // get() is called once per injection, so whether two dialogs share one enqueuer depends on the
    // provider's scope.
    injectPersistentCommandEnqueuer(instance, persistentCommandEnqueuerProvider.get());
  }

  public static void injectPersistentCommandEnqueuer(EmptyFolderConfirmationDialog instance, PersistentCommandEnqueuer persistentCommandEnqueuer) {
    instance.persistentCommandEnqueuer = persistentCommandEnqueuer;
  }
}
