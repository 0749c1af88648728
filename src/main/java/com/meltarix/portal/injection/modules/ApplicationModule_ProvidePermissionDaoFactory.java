/*
 * Obtains a PermissionDao by passing the PermissionsDatabase from permissionsDatabaseProvider to
 * ApplicationModule.providePermissionDao. The database is resolved first, on each get, and the
 * module produces the DAO from it. The static helper then enforces a non-null result.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.account.permissions.PermissionDao;
import com.meltarix.portal.account.permissions.PermissionsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePermissionDaoFactory implements Factory<PermissionDao> {
  private final ApplicationModule module;

  /**
   * Because the database comes through a Provider, it is not requested until get runs, so creating
   * this factory does not ask for the database.
   */
  private final Provider<PermissionsDatabase> permissionsDatabaseProvider;

  public ApplicationModule_ProvidePermissionDaoFactory(ApplicationModule module, Provider<PermissionsDatabase> permissionsDatabaseProvider) {
    this.module = module;
    this.permissionsDatabaseProvider = permissionsDatabaseProvider;
  }

  @Override
  public PermissionDao get() {
    return providePermissionDao(module, permissionsDatabaseProvider.get());
  }

  public static ApplicationModule_ProvidePermissionDaoFactory create(ApplicationModule module, Provider<PermissionsDatabase> permissionsDatabaseProvider) {
    return new ApplicationModule_ProvidePermissionDaoFactory(module, permissionsDatabaseProvider);
  }

  public static PermissionDao providePermissionDao(ApplicationModule instance, PermissionsDatabase permissionsDatabase) {
    return Preconditions.checkNotNull(instance.providePermissionDao(permissionsDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
