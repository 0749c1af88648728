/*
 * Room access to per-account permission rows in the permissions table. saveOrUpdatePermission
 * first inserts; when the insert is ignored because the (accountUuid, name) pair already exists,
 * it fetches that row's id and updates the row instead.
 */
package com.meltarix.portal.account.permissions

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface PermissionDao {

    /**
     * With IGNORE, a conflicting insert returns -1 instead of throwing, and saveOrUpdatePermission
     * tests for that value.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun savePermission(permissionEntity: PermissionEntity): Long

    @Update
    fun updatePermission(permissionEntity: PermissionEntity): Int

    @Query("SELECT * FROM permissions where accountUuid = :accountUuid AND name = :permissionName")
    fun getPermissionForAccount(accountUuid: String, permissionName: String): PermissionEntity?

    @Query("DELETE FROM permissions where accountUuid = :accountUuid")
    fun cleanPermissionsForAccount(accountUuid: String)

    fun saveOrUpdatePermission(permissionEntity: PermissionEntity) {
        val id = savePermission(permissionEntity)
        if (id == -1L) {
            // Copying the existing id lets @Update, which matches by primary key, overwrite that
            // row: if row 4 holds ("u", "camera"), the insert returns -1, the id becomes 4, and
            // row 4 gets the new status and version.
            permissionEntity.id = getPermissionForAccount(permissionEntity.accountUuid, permissionEntity.name)?.id
            updatePermission(permissionEntity)
        }
    }
}
