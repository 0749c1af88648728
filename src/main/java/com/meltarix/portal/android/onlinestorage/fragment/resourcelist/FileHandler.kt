/*
 * Routes a chosen storage resource either to the in-app media browser or to an outside viewer, and
 * starts background downloads followed by a progress dialog. viewFile branches on the resource's
 * media flag. Both download entry points ask DownloadService for a local target file under the
 * currently selected account, then pass that file, the resource and the file mode to a
 * DownloadProgressDialogFragment. No state is kept between calls beyond the injected tracker and
 * account manager.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist

import android.app.Activity
import android.content.ComponentName

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.fragment.DownloadProgressDialogFragment
import com.meltarix.portal.android.onlinestorage.mediabrowser.MediaBrowserActivity
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceBasic
import com.meltarix.portal.android.onlinestorage.service.DownloadService
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.utils.FileMode
import com.meltarix.portal.android.onlinestorage.utils.FileUtils

import java.io.File

class FileHandler(private val tracker: Tracker, private val onlineStorageAccountManager: OnlineStorageAccountManager) {

    @JvmOverloads
    fun viewFile(
        activity: Activity,
        resource: Resource,
        allResources: List<ResourceBasic>,
        miniatureSize: Int,
        launchSource: MediaBrowserActivity.MediaLaunchSource,
        accountId: AccountId? = onlineStorageAccountManager.selectedAccountId,
        isExternalShare: Boolean = false
    ) {
        if (resource.isMedia) {
            MediaBrowserActivity.showBrowserActivity(
                activity,
                miniatureSize,
                allResources,
                resource,
                launchSource,
                isExternalShare
            )
        } else {
            startExternalActivityWithActionViewIntent(activity, resource, accountId)
            // Only opening through an outside viewer is tracked; the media browser branch records
            // nothing here.
            tracker.callTracker(TrackerSection.ACTION_FILE_OPEN)
        }
    }

    private fun startExternalActivityWithActionViewIntent(activity: Activity, resource: Resource, accountId: AccountId?) {
        FileUtils.open(
            activity,
            accountId,
            resource
        )
    }

    /**
     * A resource counts as downloaded when FileUtils resolves a local file for it. This always
     * uses the selected account, not an account passed to viewFile.
     */
    fun isAlreadyDownloaded(resource: Resource): Boolean {
        val fileForUri = FileUtils.getFileForUri(onlineStorageAccountManager.selectedAccountId, resource)
        return fileForUri != null
    }

    @JvmOverloads
    fun downloadResourceWithFragment(
        activity: FragmentActivity,
        resource: Resource,
        parentResourceId: String? = resource.parentResourceId,
        filemode: FileMode,
        componentName: ComponentName? = null,
    ) {
        // An explicit null parentResourceId falls back to the resource's own parent. For example,
        // a Java caller passing null gets resource.parentResourceId, the same as the default.
        val file = DownloadService.startAsyncDownload(
            activity,
            onlineStorageAccountManager.selectedAccountId,
            resource,
            parentResourceId ?: resource.parentResourceId
        )
        showProgressDialogFragment(activity.supportFragmentManager, file, resource, componentName, filemode)
    }

    /**
     * Same flow as downloadResourceWithFragment, but the parent is always the resource's own
     * parentResourceId.
     */
    @JvmOverloads
    fun downloadExternalResourceWithFragment(
        activity: FragmentActivity,
        resource: Resource,
        filemode: FileMode,
        componentName: ComponentName? = null
    ) {
        val file = DownloadService.startAsyncDownload(
            activity,
            onlineStorageAccountManager.selectedAccountId,
            resource,
            resource.parentResourceId
        )
        showProgressDialogFragment(activity.supportFragmentManager, file, resource, componentName, filemode)
    }

    private fun showProgressDialogFragment(
        fragmentManager: FragmentManager,
        fileToOpen: File?,
        resource: Resource,
        componentName: ComponentName? = null,
        fileMode: FileMode
    ) {
        // When startAsyncDownload yields no file, no dialog appears and the caller gets no signal.
        if (fileToOpen != null) {
            DownloadProgressDialogFragment.newInstance(
                resource.name,
                fileToOpen,
                resource.resourceId,
                resource,
                componentName,
                fileMode
            ).show(
                fragmentManager,
                "DownloadProgressDialogFragment"
            )
        }
    }
}
