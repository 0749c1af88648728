/*
 * Exposes folders, mails, attachments and permanent searches stored in a Room MailDatabase through
 * the Android content provider API. URI paths are registered on a UriMatcher in onCreate, and
 * query, insert, update, delete and getType dispatch on the matched code. Queries and deletes
 * become SupportSQLiteQuery objects handed to the matching DAO, while inserts and updates turn
 * ContentValues into entities; every DAO call goes through runInBackground, which blocks the
 * caller until the work finishes on the IO dispatcher. After a write, the changed URI and related
 * view URIs are announced to the ContentResolver and the DatabaseModuleAdapter unless the URI
 * carries the no_notification parameter, and during applyBatch these announcements are gathered
 * and sent once when the batch ends.
 */
package com.meltarix.portal.android.database.room

import android.content.ContentProvider
import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.OperationApplicationException
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri

import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQueryBuilder

import com.meltarix.portal.android.database.DatabaseModuleAdapter
import com.meltarix.portal.android.database.room.contract.AttachmentContract
import com.meltarix.portal.android.database.room.contract.FolderContract
import com.meltarix.portal.android.database.room.contract.MailContract
import com.meltarix.portal.android.database.room.contract.MailExtendedViewContract
import com.meltarix.portal.android.database.room.contract.PermanentSearchContract
import com.meltarix.portal.android.database.room.entities.AttachmentEntity
import com.meltarix.portal.android.database.room.entities.FolderEntity
import com.meltarix.portal.android.database.room.entities.MailEntity
import com.meltarix.portal.android.database.room.entities.PermanentSearchEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import timber.log.Timber

/**
 * Content provider.
 */
open class RoomMailProvider : ContentProvider() {

    /**
     * True only while applyBatch runs its operations; sendNotification reads it to queue
     * notifications instead of sending them.
     */
    private var isApplyingBatch: Boolean = false
    /**
     * URIs waiting to be announced at the end of a batch. Being a set, a URI changed many times in
     * one batch is announced once; every access is synchronized on the set itself.
     */
    private val delayedNotifications =
        HashSet<Uri>()

    /**
     * Filled in onCreate; every dispatch in this class reads the match code from it, and notifyUri
     * uses it to drop URIs it does not recognize.
     */
    protected val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    /**
     * Created on first access rather than in onCreate; Kotlin's default lazy is synchronized, so
     * concurrent first calls share one instance.
     */
    internal val mailDatabase: MailDatabase by lazy { createMailDatabase() }

    /**
     * Receives every notification notifyUri sends, alongside the ContentResolver.
     */
    private val databaseModuleAdapter: DatabaseModuleAdapter by lazy { createDatabaseModuleAdapter() }

    /**
     * Applies the operations in order, passing each one the results gathered so far so it can
     * resolve back references to earlier rows. Notifications raised meanwhile are queued and
     * flushed in the finally block, so they go out even when an operation throws and the remaining
     * operations are skipped; the exception still reaches the caller. Example: three inserts into
     * the mail list URI queue that URI and the mail extended view URI once each, so two
     * notifications are sent at the end.
     */
    @Throws(OperationApplicationException::class)
    override fun applyBatch(operations: ArrayList<ContentProviderOperation>): Array<ContentProviderResult> {
        val count = operations.size
        val results: MutableList<ContentProviderResult> = ArrayList()
        Timber.i("Applying a batch of $count operations.")
        // Must be set before any operation runs so every notification raised during the batch is
        // deferred.
        isApplyingBatch = true
        try {
            for (i in 0 until count) {
                // results.toTypedArray() copies the list on each pass, so operation i sees exactly
                // the i results produced before it.
                results.add(operations[i].apply(this, results.toTypedArray(), i))
            }
        } finally {
            isApplyingBatch = false
            executeSendNotifications()
        }
        return results.toTypedArray()
    }

    /**
     * Registers the content uris handled by this provider
     *
     * @return always true
     */
    override fun onCreate(): Boolean {
        // Paths are registered under this package's authority; '#' matches one numeric segment,
        // which getRowID and ContentUris.parseId later read. The matcher ignores query parameters,
        // so a URI ending in ?no_notification matches the same code.
        uriMatcher.addURI(getAuthority(context), "folder", ALL_FOLDERS)
        uriMatcher.addURI(getAuthority(context), "folder/#", SINGLE_FOLDER)
        uriMatcher.addURI(getAuthority(context), "mail", ALL_MAILS)
        uriMatcher.addURI(getAuthority(context), "mail/#", SINGLE_MAIL)
        uriMatcher.addURI(getAuthority(context), "mail_extended_view", MAIL_EXTENDED_VIEW)
        uriMatcher.addURI(getAuthority(context), "attachment", ALL_ATTACHMENTS)
        uriMatcher.addURI(getAuthority(context), "attachment/#", SINGLE_ATTACHMENT)
        uriMatcher.addURI(getAuthority(context), "permanent_search", PERMANENT_SEARCH)

        return true
    }

    /**
     * Performs query
     *
     * @param uri           Uri in request
     * @param projection    Columns interested in
     * @param selection     Selection for clause for the query
     * @param selectionArgs Argument for WHERE (?) clause
     * @param sortOrder     Sort order
     * @return Cursor with query request results
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {

        Timber.d("query %s", uri)

        val query: SupportSQLiteQuery
        // For a single-row URI the caller's selection and selectionArgs are ignored and replaced
        // by an _id filter on the id from the path; e.g. .../mail/42 selects _id = 42 from table
        // mail. getTableFromUri throws for unmatched URIs and for the mail extended view before
        // the cursor dispatch below is reached.
        if (!isSingleIdUri(uri)) {
            query = SupportSQLiteQueryBuilder
                .builder(getTableFromUri(uri))
                .selection(selection, selectionArgs)
                .columns(projection)
                .orderBy(sortOrder)
                .create()
        } else {
            query = SupportSQLiteQueryBuilder
                .builder(getTableFromUri(uri))
                .selection(getSingleIdSelectionString(uri), arrayOf(ContentUris.parseId(uri)))
                .columns(projection)
                .orderBy(sortOrder)
                .create()
        }

        Timber.d("Create raw query: %s", query.sql)

        // Only folder, mail and attachment URIs return a cursor; a permanent search URI builds a
        // query and then falls to the else branch. The cursor is produced on the IO dispatcher
        // while this thread waits.
        return when (uriMatcher.match(uri)) {
            ALL_FOLDERS, SINGLE_FOLDER -> runInBackground { mailDatabase.folderDao().getFolderCursor(query) }
            ALL_MAILS, SINGLE_MAIL -> runInBackground { mailDatabase.mailDao().getMailCursor(query) }
            ALL_ATTACHMENTS, SINGLE_ATTACHMENT -> runInBackground { mailDatabase.attachmentDao().getAttachmentCursor(query) }
            else -> throw IllegalArgumentException("Unknown uri $uri")
        }
    }

    /**
     * True for the three registered single-row codes; query and delete use it to choose between
     * the caller's selection and an _id filter.
     */
    private fun isSingleIdUri(uri: Uri): Boolean {
        return when (uriMatcher.match(uri)) {
            SINGLE_MAIL, SINGLE_FOLDER, SINGLE_ATTACHMENT -> true
            else -> false
        }
    }

    /**
     * Only reached for single-row URIs, since query and delete check isSingleIdUri first; the ? is
     * bound to the id parsed from the URI.
     */
    private fun getSingleIdSelectionString(uri: Uri): String {
        return when (uriMatcher.match(uri)) {
            SINGLE_MAIL, SINGLE_FOLDER, SINGLE_ATTACHMENT -> "_id = ?"
            else -> throw IllegalArgumentException("Could not get single id query string")
        }
    }

    /**
     * Maps a match code to the table name given to the query builder; list and single-row codes
     * share a table, and the mail extended view has no entry here.
     */
    private fun getTableFromUri(uri: Uri): String {
        return when (uriMatcher.match(uri)) {
            ALL_FOLDERS, SINGLE_FOLDER -> "folder"
            ALL_MAILS, SINGLE_MAIL -> "mail"
            ALL_ATTACHMENTS, SINGLE_ATTACHMENT -> "attachment"
            PERMANENT_SEARCH -> "permanent_search"
            else -> throw IllegalArgumentException("Unknown uri: $uri")
        }
    }

    /**
     * List and single-row codes return the same directory MIME type, and an unrecognized URI
     * throws instead of returning null.
     */
    override fun getType(uri: Uri): String? {
        return when (uriMatcher.match(uri)) {
            ALL_FOLDERS, SINGLE_FOLDER -> "vnd.android.cursor.dir/vnd.com.meltarix.portal.ui.database.folder"
            ALL_MAILS, SINGLE_MAIL -> "vnd.android.cursor.dir/vnd.com.meltarix.portal.ui.database.mail"
            MAIL_EXTENDED_VIEW -> "vnd.android.cursor.dir/vnd.com.meltarix.portal.ui.database.mail_extended_view"
            ALL_ATTACHMENTS, SINGLE_ATTACHMENT -> "vnd.android.cursor.dir/vnd.com.meltarix.portal.ui.database.attachment"
            PERMANENT_SEARCH -> "vnd.android.cursor.dir/vnd.com.meltarix.portal.ui.database.permanent_search"
            else -> throw IllegalArgumentException("Unsupported URI: $uri")
        }
    }

    /**
     * Inserts values to the specified uri
     *
     * @param uri    Uri to be inserted
     * @param values Content values
     * @return Uri
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        Timber.d("insert $uri")
        // Each branch converts the values into an entity and returns the DAO's row id;
        // requireNotNull throws IllegalArgumentException when values is null. Mails go through
        // insertOrUpdate while the other types use insert, and a URI with no branch here, such as
        // the mail extended view, yields -1.
        val rowId = when (uriMatcher.match(uri)) {
            ALL_FOLDERS, SINGLE_FOLDER -> runInBackground {
                mailDatabase.folderDao().insert(FolderEntity.toFolderEntity(requireNotNull(values)))
            }
            ALL_MAILS, SINGLE_MAIL -> runInBackground {
                mailDatabase.mailDao().insertOrUpdate(MailEntity.toMailEntity(requireNotNull(values)))
            }
            ALL_ATTACHMENTS, SINGLE_ATTACHMENT -> runInBackground {
                mailDatabase.attachmentDao().insert(AttachmentEntity.toAttachmentEntity(requireNotNull(values)))
            }
            PERMANENT_SEARCH -> runInBackground {
                mailDatabase.permanentSearchDao().insert(PermanentSearchEntity.toPermanentSearch(requireNotNull(values)))
            }
            else -> -1L
        }

        return if (rowId > -1L) {
            Timber.d("inserted values to uri = $uri, id=$rowId")
            notifyContentUriData(uri)
            // The result is built from the incoming authority and the contract constant, so
            // query parameters such as no_notification are not carried over.
            ContentUris.withAppendedId(Uri.parse("$URI_CONTENT_PREFIX${uri.authority}${getContentUriFromUri(uri)}"), rowId)
        } else {
            // Returning null tells the caller nothing was inserted; no notification is sent on
            // this path.
            Timber.d("insert error to uri = $uri, ContentValues: $values")
            null
        }
    }

    /**
     * Execute delete query for the uri
     *
     * @param uri           Uri
     * @param selection     String selection
     * @param selectionArgs Array of selection arguments
     * @return Number of affected rows
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {

        Timber.d("delete $uri with selection $selection, args = ${selectionArgs?.joinToString()}")

        val query: SupportSQLiteQuery
        // Same split as query: a single-row URI deletes only the row whose id is in its path,
        // whatever selection the caller passed; a list URI with a null selection produces a
        // statement with no WHERE clause.
        if (!isSingleIdUri(uri)) {
            query = SupportSQLiteQueryBuilder
                .builder(getTableFromUri(uri))
                .selection(selection, selectionArgs)
                .create()
        } else {
            query = SupportSQLiteQueryBuilder
                .builder(getTableFromUri(uri))
                .selection(getSingleIdSelectionString(uri), arrayOf(ContentUris.parseId(uri)))
                .create()
        }

        Timber.d("delete query ${query.sql}, args = ${selectionArgs?.joinToString()}")

        // Observers are notified when rows are removed.
        val deletedRows = when (uriMatcher.match(uri)) {
            // Unlike query, all four table types accept deletes here; the mail extended view has
            // already been rejected by getTableFromUri.
            ALL_FOLDERS, SINGLE_FOLDER -> runInBackground { mailDatabase.folderDao().deleteList(query) }
            ALL_MAILS, SINGLE_MAIL -> runInBackground { mailDatabase.mailDao().deleteList(query) }
            ALL_ATTACHMENTS, SINGLE_ATTACHMENT -> runInBackground { mailDatabase.attachmentDao().deleteList(query) }
            PERMANENT_SEARCH -> runInBackground { mailDatabase.permanentSearchDao().deleteList(query) }
            else -> throw IllegalArgumentException("Unknown uri $uri")
        }
        // Observers hear about a delete only when at least one row went away.
        if (deletedRows > 0) {
            notifyContentUriData(uri)
        }
        return deletedRows
    }

    /**
     * Updates rows for an uri
     *
     * @param uri           Uri to be updates
     * @param values        ContentValues
     * @param selection     Selection for SQL where clause
     * @param selectionArgs Argument for WHERE (?) clause
     * @return number of effected rows
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {

        Timber.d("update $uri")
        // List codes pass the caller's selection, its args (empty when null) and the values to a
        // bulk DAO update; single-row codes load the entity by the id in the path, copy the values
        // onto it and save it. A missing row gives null, reported as 0. Attachments have only a
        // list branch, so a single attachment URI falls to else.
        val effectedRows: Int? = when (uriMatcher.match(uri)) {
            ALL_FOLDERS -> runInBackground {
                mailDatabase.folderDao().updateFolders(selection, *selectionArgs.orEmpty(), values = values)
            }.also { Timber.d("updated folders, count = $it") }
            SINGLE_FOLDER -> {
                // getRowID reads the second path segment, so folder/7 gives 7; values is checked
                // only once the row is found, so a missing row with null values returns 0 without
                // throwing.
                val rowId = getRowID(uri)
                runInBackground {
                    mailDatabase.folderDao().getById(rowId)?.let { folder ->
                        folder.updateByValues(requireNotNull(values))
                        mailDatabase.folderDao().update(folder)
                    }
                }.also { Timber.d("updated folder, id = $rowId") }
            }
            ALL_MAILS -> runInBackground {
                mailDatabase.mailDao().updateMails(selection, *selectionArgs.orEmpty(), values = values)
            }.also { Timber.d("updated mails, count = $it") }
            SINGLE_MAIL -> {
                val rowId = getRowID(uri)
                runInBackground {
                    mailDatabase.mailDao().getById(rowId)?.let { mail ->
                        mail.updateByValues(requireNotNull(values))
                        mailDatabase.mailDao().update(mail)
                    }
                }.also { Timber.d("updated mail, id = $rowId") }
            }
            ALL_ATTACHMENTS -> runInBackground {
                mailDatabase.attachmentDao().updateAttachments(selection, *selectionArgs.orEmpty(), values = values)
            }.also { Timber.d("updated attachments, count = $it") }
            PERMANENT_SEARCH -> runInBackground {
                mailDatabase.permanentSearchDao().updatePermanentSearches(selection, *selectionArgs.orEmpty(), values = values)
            }.also { Timber.d("updated attachments, count = $it") }
            SINGLE_PERMANENT_SEARCH -> {
                val rowId = getRowID(uri)
                runInBackground {
                    mailDatabase.permanentSearchDao().getById(rowId)?.let { permanentSearches ->
                        permanentSearches.updateByValues(requireNotNull(values))
                        mailDatabase.permanentSearchDao().update(permanentSearches)
                    }
                }.also { Timber.d("updated mail, id = $rowId") }
            }
            else -> {
                Timber.d("nothing were updated")
                null
            }
        }

        // Sent whatever the outcome, including zero updated rows and the else branch; notifyUri
        // later drops URIs the matcher does not recognize.
        notifyContentUriData(uri)

        return effectedRows ?: 0
    }

    /**
     * Helper method for reading the row id from the uri
     *
     * @param uri Uri
     * @return Long id
     */
    private fun getRowID(uri: Uri): Long {
        // Relies on the authority adding no path, so segment 0 is the table name and segment 1 the
        // numeric id that the '#' pattern guarantees for matched single-row URIs.
        return uri.pathSegments[1].toLong()
    }

    /**
     * Bridges the synchronous provider API to suspending DAO calls: runBlocking parks the calling
     * thread while the block runs on the IO dispatcher, then returns its value or rethrows its
     * exception.
     */
    private fun <T> runInBackground(backgroundBlock: suspend CoroutineScope.() -> T): T {
        return runBlocking(Dispatchers.IO) {
            backgroundBlock()
        }
    }

    /**
     * A no_notification query parameter with any value, including none, suppresses both the URI's
     * own notification and those of its associated views; getSingleMailUriWithNoUpdate builds such
     * URIs.
     */
    private fun notifyContentUriData(uri: Uri) {
        if (uri.getQueryParameter(NO_URI_NOTIFICATION) == null) {
            sendNotification(uri)
            sendNotificationForAll(getAssociatedViewUris(uri))
        }
    }

    /**
     * Called from applyBatch's finally block after the flag is cleared; clearing the set inside
     * the same lock keeps a later batch from resending these URIs.
     */
    private fun executeSendNotifications() {
        synchronized(delayedNotifications) {
            for (uri in delayedNotifications) {
                notifyUri(uri)
            }
            delayedNotifications.clear()
        }
    }

    private fun sendNotification(uri: Uri) {
        // While a batch runs the URI is queued; otherwise it goes out at once.
        if (isApplyingBatch) {
            synchronized(delayedNotifications) {
                delayedNotifications.add(uri)
            }
        } else {
            Timber.v("Send notification for Uri: %s", uri)
            notifyUri(uri)
        }
    }

    /**
     * Null-tolerant loop over the view URIs from getAssociatedViewUris, each subject to the same
     * batch deferral as the main URI.
     */
    private fun sendNotificationForAll(viewUris: List<Uri>?) {
        if (viewUris != null) {
            for (uri in viewUris) {
                sendNotification(uri)
            }
        }
    }

    /**
     * Only URIs the matcher knows are announced, so unmatched URIs are dropped without notice. A
     * null observer argument excludes no observer; if context is null the resolver call is skipped
     * but the adapter is still called.
     */
    private fun notifyUri(uri: Uri) {
        if (uriMatcher.match(uri) != UriMatcher.NO_MATCH) {
            context?.contentResolver?.notifyChange(uri, null)
            databaseModuleAdapter.notifyUri(uri)
        }
    }

    private fun getContentUriFromUri(uri: Uri): Uri {
        return when (uriMatcher.match(uri)) {
            ALL_FOLDERS, SINGLE_FOLDER -> FolderContract.FOLDER_URI
            ALL_MAILS, SINGLE_MAIL -> MailContract.MAIL_URI
            ALL_ATTACHMENTS, SINGLE_ATTACHMENT -> AttachmentContract.ATTACHMENT_URI
            PERMANENT_SEARCH -> PermanentSearchContract.PERMANENT_SEARCH_URI
            else -> throw IllegalArgumentException("Invalid content uri")
        }
    }

    /**
     * Lists the extra URIs whose observers must hear about a write: folder changes also touch the
     * mail extended view and the folder list, mail changes the extended view, and attachment
     * changes the attachment list. Each is built with the incoming URI's authority, which
     * requireNotNull insists is present.
     */
    private fun getAssociatedViewUris(uri: Uri): List<Uri> {
        val auth = requireNotNull(uri.authority)
        return when (uriMatcher.match(uri)) {
            ALL_FOLDERS, SINGLE_FOLDER -> listOf(getMailExtendedViewUri(auth), getFolderUri(auth))
            ALL_MAILS, SINGLE_MAIL -> listOf(getMailExtendedViewUri(auth))
            ALL_ATTACHMENTS, SINGLE_ATTACHMENT -> listOf(getAttachmentUri(auth))
            else -> emptyList()
        }
    }
    companion object {
        /**
         * Query parameter name checked by notifyContentUriData; only its presence matters.
         */
        private const val NO_URI_NOTIFICATION = "no_notification"

        /**
         * Match codes registered in onCreate; each must stay unique within the matcher because the
         * when blocks above dispatch on them.
         */
        const val ALL_FOLDERS = 5
        const val SINGLE_FOLDER = 6
        const val ALL_MAILS = 7
        const val SINGLE_MAIL = 8
        const val MAIL_EXTENDED_VIEW = 10
        const val ALL_ATTACHMENTS = 11
        const val SINGLE_ATTACHMENT = 12
        const val PERMANENT_SEARCH = 20
        const val SINGLE_PERMANENT_SEARCH = 21

        private const val URI_CONTENT_PREFIX = "content://"

        @JvmStatic
        @Deprecated(
            message = "Use with authority: String only",
            replaceWith = ReplaceWith(
                expression = "getAttachmentUri(getAuthority(context))",
                imports = ["com.meltarix.portal.android.database.room.RoomMailProvider.Companion.getAttachmentUri",
                    "com.meltarix.portal.android.database.room.RoomMailProvider.Companion.getAuthority"]
            )
        )
        /**
         * Deprecated overloads like this one only resolve the authority from the context and
         * delegate to the String version.
         */
        fun getAttachmentUri(context: Context?): Uri = getAttachmentUri(getAuthority(context))

        @JvmStatic
        fun getAttachmentUri(authority: String): Uri =
            Uri.parse(StringBuilder().run {
                append(URI_CONTENT_PREFIX)
                append(authority)
                append(AttachmentContract.ATTACHMENT_URI)
            }.toString())

        /**
         * Example: a package name of com.example.app gives com.example.app.RoomMailDatabase, the
         * authority onCreate registers. A null context puts the text null in place of the package
         * name.
         */
        @JvmStatic
        fun getAuthority(context: Context?) = "${context?.packageName}.RoomMailDatabase"

        @JvmStatic
        @Deprecated(
            message = "Use with authority: String only",
            replaceWith = ReplaceWith(
                expression = "getFolderUri(getAuthority(context))",
                imports = ["com.meltarix.portal.android.database.room.RoomMailProvider.Companion.getFolderUri",
                    "com.meltarix.portal.android.database.room.RoomMailProvider.Companion.getAuthority"]
            )
        )
        fun getFolderUri(context: Context?): Uri = getFolderUri(getAuthority(context))

        @JvmStatic
        fun getFolderUri(authority: String): Uri =
            Uri.parse(StringBuilder().run {
                append(URI_CONTENT_PREFIX)
                append(authority)
                append(FolderContract.FOLDER_URI)
            }.toString())

        @JvmStatic
        @Deprecated(
            message = "Use with authority: String only",
            replaceWith = ReplaceWith(
                expression = "getSingleFolderUri(getAuthority(context), folderId)",
                imports = ["com.meltarix.portal.android.database.room.RoomMailProvider.Companion.getSingleFolderUri",
                    "com.meltarix.portal.android.database.room.RoomMailProvider.Companion.getAuthority"]
            )
        )
        fun getSingleFolderUri(context: Context?, folderId: Long): Uri = getSingleFolderUri(getAuthority(context), folderId)

        /**
         * Appends / and the id, producing the shape matched by the folder/# pattern, so query,
         * update and delete read folderId back from the path.
         */
        @JvmStatic
        fun getSingleFolderUri(authority: String, folderId: Long): Uri =
            Uri.parse(StringBuilder().run {
                append(URI_CONTENT_PREFIX)
                append(authority)
                append(FolderContract.FOLDER_URI)
                append('/')
                append(folderId)
            }.toString())

        @JvmStatic
        @Deprecated(
            message = "Use with authority: String only",
            replaceWith = ReplaceWith(
                expression = "getMailUri(getAuthority(context))",
                imports = ["com.meltarix.portal.android.database.room.RoomMailProvider.Companion.getMailUri",
                    "com.meltarix.portal.android.database.room.RoomMailProvider.Companion.getAuthority"]
            )
        )
        fun getMailUri(context: Context?): Uri = getMailUri(getAuthority(context))

        @JvmStatic
        fun getMailUri(authority: String): Uri =
            Uri.parse(StringBuilder().run {
                append(URI_CONTENT_PREFIX)
                append(authority)
                append(MailContract.MAIL_URI)
            }.toString())

        @JvmStatic
        @Deprecated(
            message = "Use with authority: String only",
            replaceWith = ReplaceWith(
                expression = "getMailExtendedViewUri(getAuthority(context))",
                imports = ["com.meltarix.portal.android.database.room.RoomMailProvider.Companion.getMailExtendedViewUri",
                    "com.meltarix.portal.android.database.room.RoomMailProvider.Companion.getAuthority"]
            )
        )
        fun getMailExtendedViewUri(context: Context?): Uri = getMailExtendedViewUri(getAuthority(context))

        @JvmStatic
        fun getMailExtendedViewUri(authority: String): Uri =
            Uri.parse(StringBuilder().run {
                append(URI_CONTENT_PREFIX)
                append(authority)
                append(MailExtendedViewContract.MAIL_EXTENDED_URI)
            }.toString())

        @JvmStatic
        @Deprecated(
            message = "Use with authority: String only",
            replaceWith = ReplaceWith(
                expression = "getPermanentSearchUri(getAuthority(context))",
                imports = ["com.meltarix.portal.android.database.room.RoomMailProvider.Companion.getPermanentSearchUri",
                    "com.meltarix.portal.android.database.room.RoomMailProvider.Companion.getAuthority"]
            )
        )
        fun getPermanentSearchUri(context: Context?): Uri = getPermanentSearchUri(getAuthority(context))

        @JvmStatic
        fun getPermanentSearchUri(authority: String): Uri =
            Uri.parse(StringBuilder().run {
                append(URI_CONTENT_PREFIX)
                append(authority)
                append(PermanentSearchContract.PERMANENT_SEARCH_URI)
            }.toString())

        @JvmStatic
        @Deprecated(
            message = "Use with authority: String only",
            replaceWith = ReplaceWith(
                expression = "getSingleMailUri(getAuthority(context), mailId)",
                imports = ["com.meltarix.portal.android.database.room.RoomMailProvider.Companion.getSingleMailUri",
                    "com.meltarix.portal.android.database.room.RoomMailProvider.Companion.getAuthority"]
            )
        )
        fun getSingleMailUri(context: Context?, mailId: Long): Uri = getSingleMailUri(getAuthority(context), mailId)

        @JvmStatic
        fun getSingleMailUri(authority: String, mailId: Long): Uri =
            Uri.parse(StringBuilder().run {
                append(URI_CONTENT_PREFIX)
                append(authority)
                append(MailContract.MAIL_URI)
                append('/')
                append(mailId)
            }.toString())

        @JvmStatic
        @Deprecated(
            message = "Use with authority: String only",
            replaceWith = ReplaceWith(
                expression = "getSingleMailUriWithNoUpdate(getAuthority(context), mailId)",
                imports = ["com.meltarix.portal.android.database.room.RoomMailProvider.Companion.getSingleMailUriWithNoUpdate",
                    "com.meltarix.portal.android.database.room.RoomMailProvider.Companion.getAuthority"]
            )
        )
        fun getSingleMailUriWithNoUpdate(context: Context?, mailId: Long): Uri = getSingleMailUriWithNoUpdate(getAuthority(context), mailId)

        /**
         * Same URI as getSingleMailUri plus ?no_notification, e.g. mail id 5 ends in
         * /5?no_notification; it still matches SINGLE_MAIL because the matcher ignores the query,
         * but writes through it notify no observers.
         */
        @JvmStatic
        fun getSingleMailUriWithNoUpdate(authority: String, mailId: Long): Uri =
            Uri.parse(StringBuilder().run {
                append(URI_CONTENT_PREFIX)
                append(authority)
                append(MailContract.MAIL_URI)
                append('/')
                append(mailId)
                append('?')
                append(NO_URI_NOTIFICATION)
            }.toString())
    }
}
