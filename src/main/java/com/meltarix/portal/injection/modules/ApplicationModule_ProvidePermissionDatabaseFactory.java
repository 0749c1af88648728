/*
 * Supplies a PermissionsDatabase to the injector. get() takes a Context from its provider and
 * passes it, with the stored ApplicationModule, to the static providePermissionDatabase. That
 * method calls the module and rejects a null result. The constructor and create only store the two
 * collaborators, so no database work starts until get() is called.
 */
package com.meltarix.portal.injection.modules;

import android.content.Context;

import com.meltarix.portal.account.permissions.PermissionsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePermissionDatabaseFactory implements Factory<PermissionsDatabase> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidePermissionDatabaseFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionsDatabase get() {
    // Nothing is cached here: each call fetches the Context again and runs the module method
    // again.
    return providePermissionDatabase(module, contextProvider.get());
  }

  public static ApplicationModule_ProvidePermissionDatabaseFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidePermissionDatabaseFactory(module, contextProvider);
  }

  public static PermissionsDatabase providePermissionDatabase(ApplicationModule instance, Context context) {
    // A null from the module throws NullPointerException with the quoted message instead of
    // reaching an injection site.
    return Preconditions.checkNotNull(instance.providePermissionDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
