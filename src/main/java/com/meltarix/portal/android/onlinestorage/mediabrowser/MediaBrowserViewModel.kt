/*
 * ViewModel behind the media browser's pager. Its state is the resource list and the current
 * index: initialize sets the list once, onPageSelected moves the index, and the share, cast and
 * delete actions act on the resource at that index. Results reach the screen through LiveData:
 * resources for the pages, and one-off values for the page to jump to, alerts, errors, the item to
 * cast and the end of the list.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.meltarix.portal.android.lib.architecture.SingleLiveData
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceBasic
import com.meltarix.portal.android.onlinestorage.restfsrepository.ResourceRepository
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.toResource
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerActivity
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * The photos and videos that the media browser pages through and the one shown: deleting it,
 * handing it to the share picker or to a cast receiver.
 */
class MediaBrowserViewModel(
    application: Application,
    private val accountId: AccountId,
    private val resourceRepository: ResourceRepository,
    private val downloadUrlRepository: DownloadUrlRepository
) : AndroidViewModel(application) {

    private val resourcesData = MutableLiveData<List<ResourceBasic>>()
    val resources: LiveData<List<ResourceBasic>> = resourcesData
    val deleteProgressDialog = MutableLiveData<Boolean>()
    val exception = SingleLiveData<Throwable>()
    val alertMessage = SingleLiveData<Int>()
    val castResource = SingleLiveData<ResourceBasic>()
    val viewPagerPageChanger = SingleLiveData<Int>()
    val lastItemDeleted = SingleLiveData<Boolean>()

    /**
     * Guards initialize, so a screen recreated with this same ViewModel does not reset the list or
     * the page.
     */
    private var initialized = false
    /**
     * Changed only by onPageSelected and a delete; initialize moves the pager but leaves this
     * index at 0 until the page is reported.
     */
    private var currentPosition = 0

    private val currentResource: ResourceBasic?
        get() = resourcesData.value?.getOrNull(currentPosition)

    /**
     * Starts with [resources] (or only [selectedResource] when there are none) at the selected one.
     */
    fun initialize(selectedResource: ResourceBasic, resources: List<ResourceBasic>) {
        if (initialized) return
        initialized = true
        val list = if (resources.isEmpty()) listOf(selectedResource) else resources
        resourcesData.value = list
        // A selected resource that is not in the list gives -1, which becomes 0, so the pager
        // opens on the first item.
        val position = list.indexOfFirst { it.resourceId == selectedResource.resourceId }.coerceAtLeast(0)
        viewPagerPageChanger.value = position
    }

    fun onPageSelected(position: Int) {
        currentPosition = position
        // Posted sticky so that a subscriber that registers later still gets the resource now
        // shown.
        currentResource?.let { EventBus.getDefault().postSticky(PreviewFragmentSelectedEvent(it)) }
    }

    /**
     * The resource was renamed or moved in its detail screen: the browser shows the changed one.
     */
    fun onResourceChanged(resource: Resource) {
        val list = resourcesData.value ?: return
        // Matches by resourceId and keeps every position; a call before initialize does nothing.
        resourcesData.value = list.map { if (it.resourceId == resource.resourceId) resource else it }
    }

    fun startSharingPickerActivity(activity: Activity) {
        val resource = currentResource ?: return
        SharingPickerActivity.start(activity, resource.toResource(), MediaBrowserActivity.QUICK_SHARE_DIALOG_REQUEST_CODE)
    }

    fun castCurrentResource() {
        currentResource?.let { castResource.value = it }
    }

    /**
     * Moves the shown photo or video to the trash (or deletes it where there is no trash) and
     * shows the next one; after the last one the browser closes.
     */
    fun deleteCurrentItem() {
        val resource = currentResource ?: return
        deleteProgressDialog.value = true
        // viewModelScope runs on the main thread, so the LiveData values below are set directly,
        // and the work is cancelled if the ViewModel is cleared.
        viewModelScope.launch {
            try {
                resourceRepository.moveToTrashOrDelete(resource)
                // Removes by the id captured before the call, so the deleted item is the one
                // removed even if the page changed meanwhile.
                val remaining = resourcesData.value.orEmpty().filter { it.resourceId != resource.resourceId }
                alertMessage.value = R.plurals.cloud_info_files_deleted
                if (remaining.isEmpty()) {
                    lastItemDeleted.value = true
                } else {
                    resourcesData.value = remaining
                    // Keeps the index unless it falls off the end. Deleting index 2 of 3 leaves 2
                    // items and moves to index 1; deleting index 0 stays at 0, which now shows the
                    // former second item.
                    currentPosition = currentPosition.coerceAtMost(remaining.size - 1)
                    viewPagerPageChanger.value = currentPosition
                }
            } catch (e: Exception) {
                // On failure the list and the index stay as they were.
                exception.value = e
            } finally {
                deleteProgressDialog.value = false
            }
        }
    }
}
