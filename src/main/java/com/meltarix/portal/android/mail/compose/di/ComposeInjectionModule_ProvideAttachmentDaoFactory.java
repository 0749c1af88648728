/*
 * Exposes the AttachmentDao that ComposeInjectionModule provides as a Dagger factory, asking the
 * held module for it on every get.
 */
package com.meltarix.portal.android.mail.compose.di;

import com.meltarix.portal.android.database.dao.AttachmentDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComposeInjectionModule_ProvideAttachmentDaoFactory implements Factory<AttachmentDao> {
  private final ComposeInjectionModule module;

  public ComposeInjectionModule_ProvideAttachmentDaoFactory(ComposeInjectionModule module) {
    this.module = module;
  }

  @Override
  public AttachmentDao get() {
    return provideAttachmentDao(module);
  }

  public static ComposeInjectionModule_ProvideAttachmentDaoFactory create(
      ComposeInjectionModule module) {
    return new ComposeInjectionModule_ProvideAttachmentDaoFactory(module);
  }

  public static AttachmentDao provideAttachmentDao(ComposeInjectionModule instance) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null, so no consumer is ever handed a null DAO.
    return Preconditions.checkNotNull(instance.provideAttachmentDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
