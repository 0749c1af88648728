/*
 * Produces the MailDao from the room.dao package, not the one from the dao package, by calling
 * ApplicationModule.provideRoomMailDao on every get.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.android.database.room.dao.MailDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideRoomMailDaoFactory implements Factory<MailDao> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideRoomMailDaoFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public MailDao get() {
    return provideRoomMailDao(module);
  }

  public static ApplicationModule_ProvideRoomMailDaoFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideRoomMailDaoFactory(module);
  }

  /**
   * Rejects a null result with a NullPointerException carrying the message shown. The simple name
   * MailDao here refers to the imported room.dao type.
   */
  public static MailDao provideRoomMailDao(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideRoomMailDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
