/*
 * Hosts a file-browser fragment in one of two modes read from the launching intent. Select mode
 * returns the picked file's key, name, thumbnail URL and size. Insert mode uploads a file, given
 * by URI, into a container the user picks. The account id, Android account and context endpoint
 * from the intent form the credentials used by both the fragment and the upload. The fragment
 * reports back through fileSelected or containerSelected. The upload runs on an IO thread, and its
 * outcome becomes the activity result on the main thread just before the activity finishes.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient.resourcebrowser

import android.accounts.Account
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.meltarix.portal.android.onlinestorage.module.cloudcore.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient.Injection
import com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient.SlimRestFSClientImpl
import com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient.SmartDriveCredentials
import com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient.SmartDriveProvider
import com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient.toSlimErrorType

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class SmartDriveActivity : AppCompatActivity(), SmartDriveDialogFragment.FileSelectActivityInterface {

    private val smartDriveProvider: SmartDriveProvider = Injection.smartDriveProvider

    private lateinit var credentials: SmartDriveCredentials
    /**
     * Stays 0 when the intent has no mode extra; on first creation the when in onCreate then
     * throws.
     */
    private var mode: Int = 0
    /**
     * Set only in insert mode, so reading it in select mode throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var uploadedFile: UploadedInternalFile
    /**
     * Keeps the running upload so that a new upload or onDestroy can dispose it.
     */
    private var uploadDisposable: Disposable? = null

    companion object {
        const val KEY_RESULT_RESOURCE_KEY = "key_result_resource_key"
        const val KEY_RESULT_NAME = "key_result_name"
        const val KEY_RESULT_THUMBNAIL_URL = "key_result_thumbnail_url"
        const val KEY_RESULT_FILE_SIZE = "key_result_file_size"
        const val KEY_RESULT_ERROR = "key_result_error"
        const val KEY_UPLOADED_FILE_URI = "key_uploaded_file_uri"
        const val KEY_UPLOADED_FILE_NAME = "key_uploaded_file_name"
        const val KEY_UPLOADED_FILE_ID = "key_uploaded_file_id"

        const val KEY_MODE = "key_mode"
        const val KEY_ANDROID_ACCOUNT = "key_android_account"
        const val KEY_CONTEXT_ENDPOINT = "key_context_endpoint"
        const val KEY_ACCOUNT_ID = "key_account_id"

        const val MODE_SELECT = 666
        const val MODE_INSERT = 777
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.cloud_fragment_container)

        mode = intent.getIntExtra(KEY_MODE, 0)

        // The three !! reads crash on a missing extra, so every caller must supply the account id,
        // the Android account and the endpoint.
        val accountId: String = intent.getStringExtra(KEY_ACCOUNT_ID)!!
        val androidAccount: Account = intent.getParcelableExtra(KEY_ANDROID_ACCOUNT)!!
        val contextEndpoint: String = intent.getStringExtra(KEY_CONTEXT_ENDPOINT)!!
        credentials = SmartDriveCredentials(accountId, androidAccount, contextEndpoint)

        if (MODE_INSERT == mode) {
            val uploadedFileName = intent.getStringExtra(KEY_UPLOADED_FILE_NAME)!!
            // Falls back to -1 when the caller sends no id.
            val uploadedFileId = intent.getLongExtra(KEY_UPLOADED_FILE_ID, -1)
            uploadedFile = UploadedInternalFile(uploadedFileName, uploadedFileId)
        }

        // After recreation the fragment manager restores the existing fragment, so a fresh one is
        // added only on first creation.
        if (savedInstanceState == null) {
            val fragment = when (mode) {
                MODE_SELECT -> SmartDriveDialogFragment.newSelectInstance(credentials)
                MODE_INSERT -> SmartDriveDialogFragment.newInsertInstance(credentials, uploadedFile)
                else -> throw IllegalArgumentException("This mode is not supported: $mode")
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.root, fragment, "FileInsertOrSelectFragment")
                .commit()
        }
    }

    private fun passSelectSuccessResult(
        resourceKey: String,
        name: String,
        thumbnailUrl: String?,
        fileSize: Long
    ) {
        val intent = Intent()
        intent.putExtra(KEY_RESULT_RESOURCE_KEY, resourceKey)
        intent.putExtra(KEY_RESULT_NAME, name)
        intent.putExtra(KEY_RESULT_THUMBNAIL_URL, thumbnailUrl)
        intent.putExtra(KEY_RESULT_FILE_SIZE, fileSize)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun fileSelected(
        resourceKey: String,
        name: String,
        thumbnailUrl: String?,
        fileSize: Long
    ) {
        passSelectSuccessResult(resourceKey, name, thumbnailUrl, fileSize)
    }

    override fun containerSelected(resourceKey: String, uploadedFileId: Long) {
        // The source URI comes from the launching intent and must be present; the file name comes
        // from uploadedFile.
        val uploadedFileUri = intent.getStringExtra(KEY_UPLOADED_FILE_URI)!!
        transferToCloudByUri(credentials, uploadedFileUri, resourceKey, uploadedFile.name)
    }

    private fun transferToCloudByUri(
        credentials: SmartDriveCredentials,
        uploadUri: String,
        resourceContainerId: String,
        fileName: String
    ) {
        val smartDriveCommunicator = smartDriveProvider.getSmartDriveCommunicator(applicationContext, credentials)
        // Disposing any earlier upload first means only the latest upload can set the result and
        // finish.
        uploadDisposable?.dispose()
        // fromCallable defers the upload until subscription on the IO scheduler; its return value
        // is ignored, so success just means no exception was thrown.
        uploadDisposable = Single.fromCallable {
            val fsClient = SlimRestFSClientImpl(
                smartDriveCommunicator
            )
            fsClient.performUploadByUri(resourceContainerId, Uri.parse(uploadUri), fileName)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    passInsertSuccessResult()
                },
                {
                    passInsertErrorResult(it)
                }
            )
    }

    private fun passInsertSuccessResult() {
        // Success carries no data, so the caller learns only that the upload finished.
        setResult(Activity.RESULT_OK, null)
        finish()
    }

    private fun passInsertErrorResult(throwable: Throwable) {
        Timber.e(throwable, "Error when uploading to cloud by uri")
        val intent = Intent()
        // The error is reduced to an integer code. RESULT_FIRST_USER separates a failed upload
        // from RESULT_CANCELED, which the default back handling produces.
        intent.putExtra(KEY_RESULT_ERROR, throwable.toSlimErrorType().intValue)
        setResult(Activity.RESULT_FIRST_USER, intent)
        finish()
    }

    override fun onDestroy() {
        // Disposing keeps the upload callbacks from calling setResult and finish on a destroyed
        // activity.
        uploadDisposable?.dispose()
        uploadDisposable = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager
            .findFragmentByTag("FileInsertOrSelectFragment") as SmartDriveDialogFragment

        // goLevelUp returns false at the top level; only then does the default back handling
        // finish the activity.
        if (!fragment.goLevelUp()) {
            super.onBackPressed()
        }
    }
}
