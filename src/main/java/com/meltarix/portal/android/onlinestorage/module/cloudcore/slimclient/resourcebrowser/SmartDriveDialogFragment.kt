/*
 * Browses an account's folders as a stack of folder ids. The stack starts at the root alias, is
 * kept across recreation in the saved state, and its last entry is the folder shown. Every change
 * of folder calls loadFolder, which shows the database rows at once, runs a list request on an io
 * thread that updates the database, then queries again and sets the title. With an uploaded file
 * in the arguments the picker is in insert mode: files are disabled, and the insert button hands
 * the host the current folder and the file's id. Without one, a tapped file goes to fileSelected.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient.resourcebrowser

import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.meltarix.portal.android.onlinestorage.module.cloudcore.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient.Injection
import com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient.SmartDriveCredentials
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveCommunicator
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.ETagResolution
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.ListOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ThumbnailUtils

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * The cloud picker of the mail app: browses the folders of an account and either selects a file
 * (attach from the cloud) or the folder an attachment is saved into.
 */
class SmartDriveDialogFragment : Fragment(), FileSelectInsertViewHolder.OnItemClickListener {

    /**
     * The activity that hosts the picker and receives its choice.
     */
    interface FileSelectActivityInterface {
        /**
         * Called in select mode only, with the file's id, its name, a thumbnail url built for
         * THUMBNAIL_SIZE, and its size.
         */
        fun fileSelected(resourceKey: String, name: String, thumbnailUrl: String?, fileSize: Long)

        /**
         * Called from the insert button in insert mode only, with the folder currently shown and
         * the uploaded file's id.
         */
        fun containerSelected(resourceKey: String, uploadedFileId: Long)
    }

    private lateinit var credentials: SmartDriveCredentials
    private lateinit var accountId: AccountId
    /**
     * Set only by newInsertInstance; whether it is present is all that switches the picker into
     * insert mode.
     */
    private var uploadedFile: UploadedInternalFile? = null
    /**
     * Folder ids from the root down to the folder shown. onCreate fills it with the saved stack or
     * the root alias, and goLevelUp never pops its last entry.
     */
    private val folderStack = ArrayList<String>()
    private lateinit var adapter: SimpleResourceAdapter
    private lateinit var title: TextView
    private lateinit var progress: ProgressBar
    /**
     * The running list request. It is disposed before a new one starts and when the view is
     * destroyed, so a stale answer doesn't update the screen.
     */
    private var loading: Disposable? = null

    private val isInsertMode: Boolean
        get() = uploadedFile != null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        // Both factories put the credentials, so they are present in any instance built through
        // them.
        credentials = arguments.getParcelable(ARG_CREDENTIALS)!!
        uploadedFile = arguments.getParcelable(ARG_UPLOADED_FILE)
        accountId = AccountId(credentials.accountUuid)
        folderStack.clear()
        folderStack.addAll(
            savedInstanceState?.getStringArrayList(STATE_FOLDERS) ?: listOf(SmartDriveCommunicator.getAliases().root)
        )
        // Done before the first queryChildren in onViewCreated, which builds its uri from
        // Contract.
        Contract.initBaseUris(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.cloud_core_fragment_file_select, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = view.findViewById(R.id.folder_title)
        progress = view.findViewById(R.id.progress)
        // Files are selectable only outside insert mode.
        adapter = SimpleResourceAdapter(this, this, !isInsertMode)
        val list: RecyclerView = view.findViewById(R.id.list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        val insertButton: Button = view.findViewById(R.id.insert_button)
        insertButton.visibility = if (isInsertMode) View.VISIBLE else View.GONE
        insertButton.setOnClickListener {
            // Reports the folder shown at the moment of the click, not the one the picker opened
            // at.
            uploadedFile?.let { file -> host().containerSelected(currentFolder, file.id) }
        }
        loadFolder()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArrayList(STATE_FOLDERS, folderStack)
    }

    override fun onDestroyView() {
        loading?.dispose()
        // Detaches the cursor from the adapter and closes it, just as showCursor does with each
        // cursor it replaces.
        adapter.swapCursor(null)?.close()
        super.onDestroyView()
    }

    override fun onItemClick(resource: Resource) {
        if (resource.isContainer) {
            // The folder is pushed first, so it becomes currentFolder before loadFolder reads it.
            folderStack.add(resource.resourceId)
            loadFolder()
        } else if (!isInsertMode) {
            host().fileSelected(
                resource.resourceId, resource.name, ThumbnailUtils.buildThumbnailUrl(resource, THUMBNAIL_SIZE), resource.size
            )
        }
    }

    /**
     * Shows the parent folder; false at the top folder.
     */
    fun goLevelUp(): Boolean {
        // Example: with [root, A, B] the call pops B and shows A; with [root] it returns false and
        // leaves the stack as it is.
        if (folderStack.size <= 1) {
            return false
        }
        folderStack.removeAt(folderStack.size - 1)
        loadFolder()
        return true
    }

    private val currentFolder: String
        get() = folderStack.last()

    private fun host(): FileSelectActivityInterface = requireActivity() as FileSelectActivityInterface

    /**
     * Lists the folder from the database at once, then again after it was loaded from the server.
     */
    private fun loadFolder() {
        // Captured now, so the background request and its answer work on this folder even if the
        // stack changes meanwhile.
        val folder = currentFolder
        loading?.dispose()
        progress.visibility = View.VISIBLE
        showCursor(queryChildren(folder))
        val context = requireContext().applicationContext
        loading = Single.fromCallable {
            val communicator = Injection.smartDriveProvider.getSmartDriveCommunicator(context, credentials)
            // Falls back to internal storage when external storage is unavailable.
            val externalFolder = context.getExternalFilesDir(null) ?: context.filesDir
            val operation = ListOperation(folder, null, ETagResolution.ETAG_FROM_DB_AS_FALLBACK, accountId, externalFolder)
            communicator.performOperation(operation)
            // The title becomes empty when the answer carries no info.
            operation.result?.info?.name ?: ""
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ name ->
                progress.visibility = View.GONE
                title.text = name
                // The second query picks up what the list operation wrote into the database.
                showCursor(queryChildren(folder))
            }, { error ->
                Timber.e(error, "Could not list %s", folder)
                // On failure the rows shown from the database stay, and the title is left as it
                // was.
                progress.visibility = View.GONE
            })
    }

    private fun queryChildren(folder: String): Cursor? =
        requireContext().contentResolver.query(
            Contract.getContainerUri(accountId, folder), null, null, null, "resourceType ASC, name_normalized ASC"
        )

    private fun showCursor(cursor: Cursor?) {
        // swapCursor hands back the cursor it replaced, which is closed here so no earlier query
        // stays open.
        adapter.swapCursor(cursor)?.close()
    }

    companion object {
        private const val ARG_CREDENTIALS = "arg_credentials"
        private const val ARG_UPLOADED_FILE = "arg_uploaded_file"
        private const val STATE_FOLDERS = "state_folders"
        private const val THUMBNAIL_SIZE = 256

        @JvmStatic
        fun newSelectInstance(credentials: SmartDriveCredentials): SmartDriveDialogFragment =
            SmartDriveDialogFragment().apply {
                // Without ARG_UPLOADED_FILE the picker runs in select mode.
                arguments = Bundle().apply { putParcelable(ARG_CREDENTIALS, credentials) }
            }

        @JvmStatic
        fun newInsertInstance(credentials: SmartDriveCredentials, uploadedFile: UploadedInternalFile): SmartDriveDialogFragment =
            SmartDriveDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_CREDENTIALS, credentials)
                    putParcelable(ARG_UPLOADED_FILE, uploadedFile)
                }
            }
    }
}
