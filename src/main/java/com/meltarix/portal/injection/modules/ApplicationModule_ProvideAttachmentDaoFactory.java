/*
 * Produces AttachmentDao values by calling ApplicationModule.provideAttachmentDao on every get,
 * and keeps no instance of its own.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.android.database.dao.AttachmentDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideAttachmentDaoFactory implements Factory<AttachmentDao> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAttachmentDaoFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AttachmentDao get() {
    return provideAttachmentDao(module);
  }

  public static ApplicationModule_ProvideAttachmentDaoFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideAttachmentDaoFactory(module);
  }

  /**
   * This static form can be called without a factory instance. checkNotNull throws
   * NullPointerException with the given message if the module returns null.
   */
  public static AttachmentDao provideAttachmentDao(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideAttachmentDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
