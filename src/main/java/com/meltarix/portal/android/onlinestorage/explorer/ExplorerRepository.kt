/*
 * Reads and writes the stored folder data of the selected account through the content resolver,
 * and fetches folder content from the server through that account's communicator. Each access
 * resolves the selected account anew. With no account selected, it throws SmartDriveException. The
 * suspending functions switch to the IO dispatcher before any query or request.
 */
package com.meltarix.portal.android.onlinestorage.explorer

import android.content.ContentValues
import android.net.Uri

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.cloudcore.coroutines.CDispatchers
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.SortOrder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.GetResourceWithParentsCompoundOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper
import com.meltarix.portal.android.onlinestorage.shares.link.ResourceListSorter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.withContext

/**
 * The folders of the selected account for the explorer: their content, view mode and sort order
 * from the database, and their content from the server.
 */
class ExplorerRepository(
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val resourceHelper: ResourceHelper,
    private val contentObserverToRxJavaConverter: ContentObserverToRxJavaConverter,
    private val resourceListSorter: ResourceListSorter
) {
    /**
     * A getter, not a stored value. A method that reads it twice may see different accounts if the
     * selection changes in between.
     */
    private val accountId: AccountId
        get() = onlineStorageAccountManager.selectedAccountId
            ?: throw SmartDriveException(ErrorType.UNKNOWN, "No account selected")

    /**
     * Loads the folder and its children from the server into the database.
     */
    @Throws(SmartDriveException::class)
    suspend fun requestFolderContent(resourceId: String) = withContext(CDispatchers.IO) {
        // An id without an account object ends the request with an UNKNOWN SmartDriveException.
        val account = onlineStorageAccountManager.getAccount(accountId)
            ?: throw SmartDriveException(ErrorType.UNKNOWN, "Account unavailable")
        val communicator = account.smartDriveCommunicator
        // getExternalFilesDir returns null when external storage is unavailable. The internal
        // files directory is used then.
        val externalFolder = communicator.context.getExternalFilesDir(null) ?: communicator.context.filesDir
        // Runs the operation in this IO context. Its result is returned, and its exceptions reach
        // the caller.
        communicator.performOperation(GetResourceWithParentsCompoundOperation(resourceId, null, accountId, externalFolder, true))
    }

    /**
     * The stored children of the folder, sorted as the folder's sort order says.
     */
    suspend fun getFolderContentFromDB(resourceId: String): List<Resource> = withContext(CDispatchers.IO) {
        val resources = ArrayList<Resource>()
        // A null cursor gives an empty list. use closes the cursor even when building a Resource
        // throws.
        contentResolver().query(Contract.getContainerUri(accountId, resourceId), null, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                resources.add(Resource(cursor))
            }
        }
        // The query passes no sort clause, so the list is sorted here in memory by the folder's
        // stored sort order.
        resourceListSorter.getSortedList(resources, readSortOrder(resourceId))
    }

    suspend fun getFileViewModeFromDB(resourceId: String): FileViewMode = withContext(CDispatchers.IO) {
        // A missing row or a null column reaches fromValue as null.
        FileViewMode.fromValue(readColumn(resourceId, COLUMN_VIEW_MODE))
    }

    suspend fun getSortOrderFromDB(resourceId: String): SortOrder = withContext(CDispatchers.IO) {
        readSortOrder(resourceId)
    }

    /**
     * Updates the view mode of that one row. The result is the update count, which is 0 when no
     * row matches the id.
     */
    suspend fun storeFolderDisplayMode(resourceId: String, fileViewMode: FileViewMode) = withContext(CDispatchers.IO) {
        val values = ContentValues()
        values.put(COLUMN_VIEW_MODE, fileViewMode.value)
        contentResolver().update(resourceUri(resourceId), values, null, null)
    }

    /**
     * Emits the id of each folder whose stored content changed.
     */
    fun observeResourceList(): Flow<String> =
        contentObserverToRxJavaConverter.observeUri(Contract.getURI(accountId))
            .asFlow()
            .mapNotNull { uri -> containerIdOf(uri) }

    /**
     * Takes everything after the first container marker as the id and URL-decodes it. For example,
     * a URI ending in the marker followed by a%2Fb gives a/b. A URI without the marker gives null,
     * which mapNotNull drops.
     */
    private fun containerIdOf(uri: String): String? {
        val marker = "/" + Contract.PATH_CONTAINER + "/"
        val index = uri.indexOf(marker)
        return if (index < 0) null else Uri.decode(uri.substring(index + marker.length))
    }

    /**
     * Whenever fromString yields null, for example for a missing row, the default sort order
     * applies.
     */
    private fun readSortOrder(resourceId: String): SortOrder =
        SortOrder.fromString(readColumn(resourceId, COLUMN_SORT_ORDER)) ?: SortOrder.DEFAULT_SORT_ORDER

    /**
     * Matches the id against the resourceURI column as a bound argument and reads only the
     * requested column of the first match. No match or no cursor gives null.
     */
    private fun readColumn(resourceId: String, column: String): String? =
        contentResolver().query(
            Contract.getBaseResourceUri(accountId), arrayOf(column), "resourceURI = ?", arrayOf(resourceId), null
        )?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }

    /**
     * The id is appended as an already encoded segment, so it goes in as it stands.
     */
    private fun resourceUri(resourceId: String) =
        Contract.getBaseResourceUri(accountId).buildUpon().appendEncodedPath(resourceId).build()

    private fun contentResolver() = ComponentProvider.getApplicationComponent().context.contentResolver

    companion object {
        /**
         * Columns of the resource row that hold each folder's view mode and sort order.
         */
        private const val COLUMN_VIEW_MODE = "view_mode"
        private const val COLUMN_SORT_ORDER = "sort_order"
    }
}
