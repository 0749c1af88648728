/*
 * A ListAdapter that diffs TimelineItem lists and also serves as Glide's preload model provider.
 * Rows map to four view types, and only the first section of the regular timeline gets the status
 * holder with the cloud click listener. submitList sets diffDone after each commit, so observers
 * can act once the new rows are in place. Binding is delegated to the holders, with the selection
 * state read from selectionChecker at bind time.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.onlinestorage.adapter.OnRecycleListener
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionChecker
import com.meltarix.portal.android.onlinestorage.glide.ListGlideRequestBuilderProvider
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineType

/**
 * The timeline grid: day sections, photos and videos (placeholders while their page loads) and a
 * footer. The regular timeline's sections show the backup state; search results have plain
 * sections.
 */
class TimelinePagedAdapter(
    private val viewHolderCreator: ViewHolderCreator<out RecyclerView.ViewHolder>,
    private val viewHolderDrawableLoader: ViewHolderDrawableLoader,
    private val glideRequestBuilderProvider: ListGlideRequestBuilderProvider,
    private val selectionChecker: SelectionChecker<TimelineItem>,
    private val onCloudClickedListener: TimelineSectionWithStatusViewHolder.OnCloudClickedListener,
    private val timelineType: TimelineType,
    context: Context
) : ListAdapter<TimelineItem, RecyclerView.ViewHolder>(DIFF), ListPreloader.PreloadModelProvider<ResourceLight> {

    private val diffDone = MutableLiveData<Unit>()

    /**
     * Posted each time a submitted list is in place.
     */
    val diffDoneLiveData: LiveData<Unit> = diffDone

    /**
     * False while the user flings through the list with the scroll handle, so that no thumbnails
     * are loaded for cells only passed.
     */
    var isPreloadEnabled: Boolean = true

    /**
     * The photos and videos of the current list that are loaded.
     */
    val loadedResources: List<ResourceLight>
        get() = currentList.mapNotNull { (it as? TimelineItem.Resource)?.resource }

    /**
     * The photo or video at this position, for preloading its thumbnail; nothing while preloading
     * is off or for other rows.
     */
    override fun getPreloadItems(position: Int): List<ResourceLight> {
        // Positions outside the current list return nothing instead of reaching getItem with an
        // invalid index.
        if (!isPreloadEnabled || position < 0 || position >= itemCount) {
            return emptyList()
        }
        // Sections, placeholders and the footer have no thumbnail to preload.
        val item = getItem(position) as? TimelineItem.Resource ?: return emptyList()
        return listOf(item.resource)
    }

    /**
     * The same request the cells make, so a preloaded thumbnail is found in the cache when the cell
     * shows.
     */
    override fun getPreloadRequestBuilder(item: ResourceLight): RequestBuilder<*> =
        glideRequestBuilderProvider.provideGlideRequestBuilderWithLowResThumbnail(item.toResource(), false)

    override fun submitList(list: List<TimelineItem>?) {
        // The commit callback runs on the main thread after the list is in currentList, so value
        // can be set directly.
        super.submitList(list) { diffDone.value = Unit }
    }

    /**
     * For a list that only grew at its end, e.g. the full timeline after its preview.
     */
    fun submitListWhichHasAppendedElementsOnly(list: List<TimelineItem>?) {
        // Does the same as submitList, so the diff still runs over the whole list.
        submitList(list)
    }

    /**
     * Public, unlike ListAdapter's protected getItem, so code outside the adapter can read rows by
     * position.
     */
    public override fun getItem(position: Int): TimelineItem = super.getItem(position)

    /**
     * Only position 0 of the regular timeline gets the status section. The second section there,
     * and every section of search results, use TYPE_SECTION.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is TimelineItem.Resource, is TimelineItem.Placeholder -> TYPE_CELL
        is TimelineItem.Section -> if (timelineType == TimelineType.TIMELINE_REGULAR && position == 0) TYPE_SECTION_WITH_STATUS else TYPE_SECTION
        is TimelineItem.Footer -> TYPE_FOOTER
    }

    /**
     * Resources use the hash of their id, sections their timestamp, and the footer Long.MIN_VALUE.
     * Placeholders count down from -1, so position 0 gives -1 and position 5 gives -6.
     */
    override fun getItemId(position: Int): Long = when (val item = getItem(position)) {
        is TimelineItem.Resource -> item.resource.resourceId.hashCode().toLong()
        is TimelineItem.Section -> item.timestamp
        is TimelineItem.Placeholder -> -position.toLong() - 1
        is TimelineItem.Footer -> Long.MIN_VALUE
    }

    /**
     * Resources and placeholders share TYPE_CELL, so viewHolderCreator builds both kinds of cell.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_SECTION_WITH_STATUS -> TimelineSectionWithStatusViewHolder.create(parent, onCloudClickedListener)
        TYPE_SECTION -> TimelineSectionViewHolder.create(parent)
        TYPE_FOOTER -> TimelineFooterViewHolder.create(parent)
        else -> viewHolderCreator.create(parent, glideRequestBuilderProvider, viewHolderDrawableLoader)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The plain cast expects TimelineSectionWithStatusViewHolder to be a
        // TimelineSectionViewHolder too. A cell holder that is not a TimelineViewHolder is left
        // unbound.
        when (val item = getItem(position)) {
            is TimelineItem.Section -> (holder as TimelineSectionViewHolder).bind(item)
            is TimelineItem.Footer -> (holder as TimelineFooterViewHolder).bind(item)
            else -> (holder as? TimelineViewHolder)?.bind(
                item,
                selectionChecker.isSelected(item),
                selectionChecker.isInSelectionMode()
            )
        }
    }

    /**
     * Holders that implement OnRecycleListener get the request builder provider before the base
     * class finishes the recycle.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is OnRecycleListener) {
            holder.onRecycle(glideRequestBuilderProvider)
        }
        super.onViewRecycled(holder)
    }

    private companion object {
        const val TYPE_CELL = 0
        const val TYPE_SECTION = 1
        const val TYPE_SECTION_WITH_STATUS = 2
        const val TYPE_FOOTER = 3

        val DIFF = object : DiffUtil.ItemCallback<TimelineItem>() {
            // Two resources are the same row when their ids match, so a changed name or thumbnail
            // counts as a content change rather than a new row. Other rows are the same only when
            // they are equal.
            override fun areItemsTheSame(oldItem: TimelineItem, newItem: TimelineItem): Boolean = when {
                oldItem is TimelineItem.Resource && newItem is TimelineItem.Resource ->
                    oldItem.resource.resourceId == newItem.resource.resourceId
                else -> oldItem == newItem
            }

            // Any difference found by equals makes the row bind again.
            override fun areContentsTheSame(oldItem: TimelineItem, newItem: TimelineItem): Boolean = oldItem == newItem
        }
    }
}
