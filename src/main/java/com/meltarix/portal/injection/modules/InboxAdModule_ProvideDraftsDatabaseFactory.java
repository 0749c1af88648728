/*
 * Supplies InboxAdRoomDatabase by resolving a Context and passing it to
 * InboxAdModule.provideDraftsDatabase. InboxAdModule_ProvideInboxAdDaoFactory asks for this same
 * type before it can produce its DAO.
 */
package com.meltarix.portal.injection.modules;

import android.content.Context;

import com.meltarix.portal.ads.inboxad.InboxAdRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InboxAdModule_ProvideDraftsDatabaseFactory implements Factory<InboxAdRoomDatabase> {
  private final InboxAdModule module;

  /**
   * Read only inside get(), never at construction.
   */
  private final Provider<Context> contextProvider;

  public InboxAdModule_ProvideDraftsDatabaseFactory(InboxAdModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public InboxAdRoomDatabase get() {
    // Nothing here caches the database, so two get() calls ask the module twice.
    return provideDraftsDatabase(module, contextProvider.get());
  }

  public static InboxAdModule_ProvideDraftsDatabaseFactory create(InboxAdModule module, Provider<Context> contextProvider) {
    return new InboxAdModule_ProvideDraftsDatabaseFactory(module, contextProvider);
  }

  /**
   * Lets a caller that already has a Context build the database without a factory.
   */
  public static InboxAdRoomDatabase provideDraftsDatabase(InboxAdModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideDraftsDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
