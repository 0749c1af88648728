/*
 * Feeds a view pager with preview pages for a list of stored resources. It picks a video page for
 * video or audio mime types and an image page for everything else. updateItems replaces the whole
 * list and notifies the pager. Because getItemPosition always answers POSITION_NONE, every
 * existing page is rebuilt after that, so no page keeps a stale resource.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.meltarix.portal.android.onlinestorage.mediabrowser.image.ImagePreviewFragment
import com.meltarix.portal.android.onlinestorage.mediabrowser.video.VideoPreviewFragment
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceBasic
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.util.MimeUtils
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.toResource

class MediaBrowserAdapter(
    fm: FragmentManager,
    private val accountId: AccountId,
    private val miniatureSize: Int
) : FragmentStatePagerAdapter(fm) {

    /**
     * getItems returns this same mutable list, not a copy.
     */
    private val resources: MutableList<ResourceBasic> = mutableListOf()

    override fun getCount(): Int = resources.size

    /**
     * position must lie in 0 until getCount, since the list is indexed directly.
     */
    override fun getItem(position: Int): Fragment {
        val resource = resources[position].toResource()
        val mimeType = resource.mimeType
        return if (MimeUtils.isVideo(mimeType) || MimeUtils.isAudio(mimeType)) {
            VideoPreviewFragment.newInstance(resource, miniatureSize, accountId)
        } else {
            ImagePreviewFragment.newInstance(resource, miniatureSize, accountId)
        }
    }

    fun getItems() = resources

    fun updateItems(items: List<ResourceBasic>) {
        resources.clear()
        resources.addAll(items)
        notifyDataSetChanged()
    }

    @Suppress("UNUSED_PARAMETER")
    override fun getItemPosition(item: Any): Int {
        // Makes the pager recreate all pages after notifyDataSetChanged()
        return POSITION_NONE
    }
}
