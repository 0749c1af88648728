/*
 * Immutable folder record with hierarchy, sync and expiry data; only sortingPath can be
 * reassigned.
 */
package com.meltarix.portal.ui.foldermanagement

data class MailFolder(
    val id: Long,
    val name: String,
    val path: String,
    val parentFolderId: Long,
    val type: Int,
    val depth: Long,
    var sortingPath: String,
    val isSynced: Boolean,
    val expireDays: Int,
    val subfolderCount: Int
)
