/*
 * Supplies TrustedDialogRepo through MailTrustedDialogModule.provideTrustedDialogRepo, which reads
 * it from TrustedDialogModule's static component.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MailTrustedDialogModule_ProvideTrustedDialogRepoFactory implements Factory<TrustedDialogRepo> {
  private final MailTrustedDialogModule module;

  public MailTrustedDialogModule_ProvideTrustedDialogRepoFactory(MailTrustedDialogModule module) {
    this.module = module;
  }

  @Override
  public TrustedDialogRepo get() {
    // The static component is consulted only here, so TrustedDialogModule.init must have run
    // before the first get(), not before the factory is built.
    return provideTrustedDialogRepo(module);
  }

  public static MailTrustedDialogModule_ProvideTrustedDialogRepoFactory create(MailTrustedDialogModule module) {
    return new MailTrustedDialogModule_ProvideTrustedDialogRepoFactory(module);
  }

  public static TrustedDialogRepo provideTrustedDialogRepo(MailTrustedDialogModule instance) {
    // A null repository throws NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideTrustedDialogRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
