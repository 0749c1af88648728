/*
 * Holds a fixed number of page slots, sized from the total count, and serves list reads by walking
 * the slots that are filled. Each slot pairs a page's items with a flag saying whether the network
 * supplied them. The owner fills slots with setPage, confirms them with
 * setPageLoadedFromNetworkWithoutChangingContent and resets the flags to load again. Readers get
 * snapshots through clone.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.genericpaging

/**
 * A list made of pages of [pageSize] items, the last one possibly shorter; page n holds the
 * positions n × pageSize until the next page. Pages are set one by one, the first from the initial
 * load and the others with placeholders until their content is loaded. A page counts as synced
 * once its content came from the network.
 *
 * Not thread safe: [PagedDataSource] changes it on one thread at a time and hands out [clone]s.
 */
class PagedList<T>(totalCount: Int, private val pageSize: Int) : AbstractList<T>() {

    private var itemCount = totalCount.coerceAtLeast(0)
    /**
     * One slot per page, null until set, e.g. 130 items with pages of 50 give (130 + 49) / 50 = 3
     * slots.
     */
    private var pages: Array<List<T>?> = arrayOfNulls<List<T>>(pageCount(itemCount))
    private var syncedPages = BooleanArray(pages.size)

    /**
     * Zero pages when the page size or the count is not positive, which also keeps the division
     * from dividing by zero.
     */
    private fun pageCount(count: Int): Int =
        if (pageSize <= 0 || count <= 0) 0 else (count + pageSize - 1) / pageSize

    val numberOfPages: Int
        get() = pages.size

    /**
     * The items of the set pages in page order; pages not set yet contribute nothing.
     */
    override val size: Int
        get() = pages.sumOf { it?.size ?: 0 }

    /** The same as [size], for the callers that call it as a function. */
    @JvmName("sizeOfItems")
    fun size(): Int = size

    /**
     * Positions skip unset pages: if page 0 holds 50 items, page 1 is unset and page 2 holds 20,
     * index 60 returns page 2's item 10 and index 70 throws.
     */
    override fun get(index: Int): T {
        if (index < 0) {
            throw IndexOutOfBoundsException("Index: $index")
        }
        var remaining = index
        for (page in pages) {
            val pageItems = page ?: continue
            if (remaining < pageItems.size) {
                return pageItems[remaining]
            }
            remaining -= pageItems.size
        }
        throw IndexOutOfBoundsException("Index: $index, size: $size")
    }

    /**
     * The page holding this position, e.g. position 130 with pages of 50 is on page 2.
     */
    fun getPageId(position: Int): Int =
        if (pageSize <= 0) 0 else (position / pageSize).coerceIn(0, (numberOfPages - 1).coerceAtLeast(0))

    /**
     * False for ids outside the list, which after clear means every id.
     */
    fun isPageSynced(pageId: Int): Boolean = pageId in syncedPages.indices && syncedPages[pageId]

    /**
     * Sets the content of a page; pages outside the list are ignored.
     */
    fun setPage(pageIndex: Int, list: List<T>, isLoadedFromNetwork: Boolean) {
        if (pageIndex !in pages.indices) {
            return
        }
        // Copies the list, so the caller's later changes do not reach the page; clone can share
        // page lists because this class only ever replaces them.
        pages[pageIndex] = ArrayList(list)
        // Passing false marks a page as shown but still to be confirmed by the network.
        syncedPages[pageIndex] = isLoadedFromNetwork
    }

    /**
     * The network confirmed the page's content as it is.
     */
    fun setPageLoadedFromNetworkWithoutChangingContent(pageId: Int) {
        if (pageId in syncedPages.indices) {
            syncedPages[pageId] = true
        }
    }

    /**
     * Makes every page count as not synced, so they are loaded again, while their content stays.
     */
    fun clearLoadedFromNetworkFlag() {
        syncedPages = BooleanArray(pages.size)
    }

    /**
     * Removes all pages; the list is empty afterwards and has no pages.
     */
    fun clear() {
        // After this, setPage ignores every index because no slots are left.
        itemCount = 0
        pages = arrayOfNulls(0)
        syncedPages = BooleanArray(0)
    }

    /**
     * A copy that later changes of this list do not reach.
     */
    fun clone(): PagedList<T> {
        // The same count and page size give the copy the same number of slots; unset pages stay
        // null and unsynced in the copy.
        val copy = PagedList<T>(itemCount, pageSize)
        pages.forEachIndexed { index, page ->
            if (page != null) {
                copy.pages[index] = page
                copy.syncedPages[index] = syncedPages[index]
            }
        }
        return copy
    }
}
