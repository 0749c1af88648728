/*
 * Builds every content uri of the per-account cloud database from one authority, which
 * initBaseUris derives from the package name, so initBaseUris must run before any getter;
 * RestFSContentProvider calls it in onCreate. Each uri starts with getURI's account segment, which
 * the provider reads back to pick the account's database, and the path constants are the segments
 * its table lookup accepts. getContainerUri appends the container id unencoded, so an id like
 * resourceAlias/ROOT becomes two segments that the provider joins back. The nested enums map
 * server strings and alias folder ids to constants.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db

import android.content.Context
import android.net.Uri

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId

/**
 * The uris of the cloud resource database. Each account has its own database; its uris are
 * content://AUTHORITY/ACCOUNT_ID/TABLE[/upsert|/tryinsert|/RESOURCE_ID].
 */
object Contract {

    const val AUTHORITY_SUFFIX = ".onlinestorage.restfs"

    const val PATH_RESOURCE = "resource"
    const val PATH_RESOURCE_META = "resource_meta"
    const val PATH_RESOURCE_SHARE = "resource_share"
    const val PATH_RESOURCE_CONTAINER = "resource_container"
    const val PATH_RESOURCE_EXIF = "resource_exif"
    const val PATH_CONTAINER = "container"
    const val PATH_USERINFO = "userinfo"
    const val PATH_USERINFO_ACCOUNT = "account"
    const val PATH_USERINFO_SETTINGS = "settings"
    const val PATH_USERINFO_QUOTAS = "quotas"
    const val PATH_UPSERT = "upsert"
    const val PATH_TRY_INSERT = "tryinsert"

    /**
     * Volatile so a value set on one thread is seen by the others; the null check keeps the first
     * value, and every call derives the same string from the package name.
     */
    @Volatile
    private var authority: String? = null

    /**
     * Must run once before the uris are built; the authority follows the app's package name.
     */
    @JvmStatic
    fun initBaseUris(context: Context) {
        if (authority == null) {
            authority = context.packageName + AUTHORITY_SUFFIX
        }
    }

    /**
     * Throws IllegalStateException until initBaseUris has run, so a uri built too early fails at
     * once instead of carrying a null authority.
     */
    @JvmStatic
    fun getAuthority(): String = checkNotNull(authority) { "Contract.initBaseUris was not called" }

    /**
     * appendPath encodes the account id as a single segment, which the provider decodes back as
     * pathSegments[0] to choose the database.
     */
    @JvmStatic
    fun getURI(accountId: AccountId): Uri =
        Uri.Builder().scheme("content").authority(getAuthority()).appendPath(accountId.value).build()

    @JvmStatic
    fun getBaseResourceUri(accountId: AccountId): Uri = table(accountId, PATH_RESOURCE)

    @JvmStatic
    fun getResourceUpsertUri(accountId: AccountId): Uri = table(accountId, PATH_RESOURCE, PATH_UPSERT)

    @JvmStatic
    fun getResourceTryInsertUri(accountId: AccountId): Uri = table(accountId, PATH_RESOURCE, PATH_TRY_INSERT)

    @JvmStatic
    fun getBaseResourceMetaUri(accountId: AccountId): Uri = table(accountId, PATH_RESOURCE_META)

    @JvmStatic
    fun getResourceMetaUpsertUri(accountId: AccountId): Uri = table(accountId, PATH_RESOURCE_META, PATH_UPSERT)

    @JvmStatic
    fun getBaseResourceShareUri(accountId: AccountId): Uri = table(accountId, PATH_RESOURCE_SHARE)

    @JvmStatic
    fun getBaseResourceContainerUri(accountId: AccountId): Uri = table(accountId, PATH_RESOURCE_CONTAINER)

    @JvmStatic
    fun getResourceExifUpsertUri(accountId: AccountId): Uri = table(accountId, PATH_RESOURCE_EXIF, PATH_UPSERT)

    /**
     * The children of a container; observers of it are told when the container's list changed.
     */
    @JvmStatic
    fun getContainerUri(accountId: AccountId, containerId: String): Uri =
        getURI(accountId).buildUpon().appendEncodedPath(PATH_CONTAINER).appendEncodedPath(containerId).build()

    /**
     * One part of the stored user info: [PATH_USERINFO_ACCOUNT], [PATH_USERINFO_SETTINGS] or
     * [PATH_USERINFO_QUOTAS].
     */
    @JvmStatic
    fun getUserInfoUri(accountId: AccountId, part: String): Uri = table(accountId, PATH_USERINFO, part)

    private fun table(accountId: AccountId, vararg segments: String): Uri {
        val builder = getURI(accountId).buildUpon()
        segments.forEach { builder.appendPath(it) }
        return builder.build()
    }

    /**
     * The kinds of quota the server reports for an account.
     */
    enum class QUOTA_TYPES(val value: String) {
        CONTENT_SIZE("contentSize"),
        CONTENT_COUNT("contentCount"),
        FOLDER_COUNT("folderCount"),
        FILE_SIZE("fileSize");

        companion object {
            /**
             * Matches ignoring case, so "CONTENTSIZE" gives CONTENT_SIZE; a null or unknown type
             * gives null.
             */
            @JvmStatic
            fun fromValue(value: String?): QUOTA_TYPES? = values().firstOrNull { it.value.equals(value, true) }
        }
    }

    /**
     * The alias folders of the server. Their [intValue] (0 or below) stands for them where resource
     * ids are kept as numbers; ids of ordinary resources are above 0.
     */
    enum class SystemFolder(val resourceId: String, val intValue: Int, val isWritable: Boolean) {
        ROOT("resourceAlias/ROOT", 0, true),
        TRASH("resourceAlias/TRASH", -1, false);

        companion object {
            /**
             * Throws IllegalArgumentException for any number but 0 and -1, so pass only values
             * known to stand for a system folder.
             */
            @JvmStatic
            fun fromIntValue(intValue: Int): SystemFolder =
                values().firstOrNull { it.intValue == intValue }
                    ?: throw IllegalArgumentException("No system folder with int value $intValue")

            /**
             * Exact, case-sensitive match; null or an ordinary resource id gives null, which
             * isResourceWritable reads as writable, while TRASH is not writable.
             */
            @JvmStatic
            fun fromResourceId(resourceId: String?): SystemFolder? = values().firstOrNull { it.resourceId == resourceId }

            /**
             * Files may be added to every folder but the read-only system folders.
             */
            @JvmStatic
            fun isResourceWritable(resourceId: String?): Boolean = fromResourceId(resourceId)?.isWritable ?: true
        }
    }
}
