package com.meltarix.portal.account.permissions

import com.meltarix.portal.ui.smartinbox.PermissionData

/**
 * The database row of a permission of an account: stored by the permission type's name, the
 * status's ordinal and the version string. The row id is left to the database.
 */
fun convertPermissionDataToPermissionEntity(accountUuid: String, permissionData: PermissionData): PermissionEntity =
    PermissionEntity(
        accountUuid = accountUuid,
        name = permissionData.type.name,
        status = permissionData.state.ordinal,
        version = permissionData.version
    )
