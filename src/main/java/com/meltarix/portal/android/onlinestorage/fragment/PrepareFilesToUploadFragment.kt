/*
 * Works from the arguments bundle written by start: account id, folder id, URIs and flags.
 * onCreate counts on an IO thread how many picked files already have a name in the folder. Then,
 * on the main thread, it hands all URIs to TransferHelper, shows that count and removes the
 * fragment. A saved started flag keeps a recreated instance from uploading again.
 */
package com.meltarix.portal.android.onlinestorage.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper
import com.meltarix.portal.android.onlinestorage.transfer.Source
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * A fragment without view that starts the upload of files the user picked (or shared from another
 * app) into a cloud folder. It reads the files' names, tells the user how many of them already
 * exist in the folder (those are uploaded as new versions by the server's rules), hands the files
 * to the upload service and removes itself; with shouldFinish the hosting activity is closed
 * afterwards, as when the app was only opened to receive a share.
 */
class PrepareFilesToUploadFragment : Fragment() {

    @Inject
    internal lateinit var transferHelper: TransferHelper

    /**
     * Holds the running conflict count so onDestroy can stop its result from arriving.
     */
    private var preparation: Disposable? = null

    /**
     * Set once the upload runs and written into the saved state, where onCreate reads it back.
     */
    private var uploadStarted = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injected in onAttach, before onCreate starts the preparation that later needs
        // transferHelper.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The upload starts once; a recreated fragment finds it started and only removes itself.
        if (savedInstanceState?.getBoolean(KEY_STARTED) == true) {
            removeSelf()
            return
        }
        // With the flag unset, e.g. when the fragment was recreated while the count still ran,
        // everything runs again, because the first run was disposed in onDestroy.
        prepareAndUpload()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_STARTED, uploadStarted)
    }

    private fun prepareAndUpload() {
        val arguments = requireArguments()
        // Without account or folder nothing is uploaded and the activity is not finished, even
        // with shouldFinish; the fragment only removes itself.
        val accountId: AccountId = arguments.getParcelable(ARG_ACCOUNT_ID) ?: run {
            removeSelf()
            return
        }
        val targetFolderId = arguments.getString(ARG_TARGET_FOLDER_ID) ?: run {
            removeSelf()
            return
        }
        // Missing URIs become an empty list: nothing is uploaded, yet the fragment still removes
        // itself and may finish the activity.
        val uris: List<Uri> = arguments.getParcelableArrayList(ARG_URIS) ?: arrayListOf()
        val appContext = requireContext().applicationContext

        preparation = Single.fromCallable {
            // E.g. three URIs of which one name already exists in the folder give 1; a URI without
            // a name counts as no conflict.
            uris.count { uri ->
                val name = displayName(appContext, uri)
                name != null && ResourceHelper.hasNameConflicts(appContext.contentResolver, targetFolderId, name, accountId)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { conflicts -> upload(appContext, accountId, targetFolderId, uris, conflicts) },
                { throwable ->
                    Timber.w(throwable, "Could not check the files for conflicts")
                    // A failed check still uploads, with 0 conflicts, so no notice is shown.
                    upload(appContext, accountId, targetFolderId, uris, 0)
                }
            )
    }

    private fun upload(context: Context, accountId: AccountId, targetFolderId: String, uris: List<Uri>, conflicts: Int) {
        uploadStarted = true
        if (uris.isNotEmpty()) {
            // All URIs go in one call, conflicting ones included.
            transferHelper.startManualUpload(Source.fromUris(uris), targetFolderId, accountId)
            if (conflicts > 0) {
                Toast.makeText(
                    context,
                    context.resources.getQuantityString(R.plurals.cloud_upload_existing_files, conflicts, conflicts),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        val shouldFinish = arguments?.getBoolean(ARG_SHOULD_FINISH) ?: false
        // The activity is read before removeSelf, so finishing doesn't hinge on when the removal
        // takes effect.
        val hostActivity = activity
        removeSelf()
        if (shouldFinish) {
            hostActivity?.finish()
        }
    }

    private fun removeSelf() {
        // When the removal is skipped, the fragment stays in its manager; a recreation with the
        // saved flag set removes it in onCreate.
        if (isAdded && !parentFragmentManager.isStateSaved) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        // Stops the conflict count's result, so no upload starts after destruction.
        preparation?.dispose()
        super.onDestroy()
    }

    companion object {
        const val TAG = "PrepareFilesToUploadFragment"
        private const val ARG_ACCOUNT_ID = "ARG_ACCOUNT_ID"
        private const val ARG_TARGET_FOLDER_ID = "ARG_TARGET_FOLDER_ID"
        private const val ARG_URIS = "ARG_URIS"
        private const val ARG_SHOULD_FINISH = "ARG_SHOULD_FINISH"
        private const val ARG_SHARED_FROM_ANOTHER_APP = "ARG_SHARED_FROM_ANOTHER_APP"
        private const val KEY_STARTED = "KEY_STARTED"

        private fun displayName(context: Context, uri: Uri): String? = try {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
            } ?: uri.lastPathSegment
        } catch (e: Exception) {
            Timber.w(e, "No name for %s", uri)
            uri.lastPathSegment
        }

        /**
         * Uploads the files into the folder of the account.
         *
         * @param shouldFinish close the hosting activity once the upload is handed over
         * @param sharedFromAnotherApp the files came with a share from another app
         */
        @JvmStatic
        fun start(
            fragmentManager: FragmentManager,
            accountId: AccountId?,
            targetFolderResourceId: String?,
            uris: List<Uri>?,
            shouldFinish: Boolean,
            sharedFromAnotherApp: Boolean
        ) {
            // A null account or folder is stored as null and ends in removal without upload, and
            // null URIs become an empty list.
            val fragment = PrepareFilesToUploadFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_ACCOUNT_ID, accountId)
                    putString(ARG_TARGET_FOLDER_ID, targetFolderResourceId)
                    putParcelableArrayList(ARG_URIS, ArrayList(uris ?: emptyList()))
                    putBoolean(ARG_SHOULD_FINISH, shouldFinish)
                    putBoolean(ARG_SHARED_FROM_ANOTHER_APP, sharedFromAnotherApp)
                }
            }
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
        }
    }
}
