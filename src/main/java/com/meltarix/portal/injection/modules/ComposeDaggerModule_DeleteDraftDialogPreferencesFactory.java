/*
 * Supplies DeleteDraftDialogPreferences by calling
 * ComposeDaggerModule.deleteDraftDialogPreferences. The module is stored once at construction.
 * get() and the static method both go through the same null check, so a caller that holds only the
 * module can get the value without building a factory.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.android.mail.compose.ui.dialog.DeleteDraftDialogPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComposeDaggerModule_DeleteDraftDialogPreferencesFactory implements Factory<DeleteDraftDialogPreferences> {
  private final ComposeDaggerModule module;

  public ComposeDaggerModule_DeleteDraftDialogPreferencesFactory(ComposeDaggerModule module) {
    this.module = module;
  }

  @Override
  public DeleteDraftDialogPreferences get() {
    return deleteDraftDialogPreferences(module);
  }

  public static ComposeDaggerModule_DeleteDraftDialogPreferencesFactory create(ComposeDaggerModule module) {
    return new ComposeDaggerModule_DeleteDraftDialogPreferencesFactory(module);
  }

  public static DeleteDraftDialogPreferences deleteDraftDialogPreferences(ComposeDaggerModule instance) {
    // If the module returns null, this throws NullPointerException with the given message instead
    // of handing null to an injection site.
    return Preconditions.checkNotNull(instance.deleteDraftDialogPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
