/*
 * Tells the receiver of a paged source's first load where that load came from: network content,
 * stored content shown ahead of the network, or placeholders only. Each variant carries the loaded
 * pages and the total item count, and only the network variant adds a placeholder page for each
 * page id.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.genericpaging

/**
 * The first load of a paged source: the pages it could give at once and the total number of items
 * the list will have.
 */
sealed class InitialLoad<T> {

    abstract val pages: List<List<T>>
    /**
     * The full count, which can exceed the items in pages, e.g. 300 items with one loaded page of
     * 50.
     */
    abstract val totalCount: Int

    /**
     * Fresh from the network: the first page's content, and placeholders for every page (index =
     * page id; page 0's entry is not used), which are replaced as the pages load.
     */
    data class NetworkResult<T>(
        override val pages: List<List<T>>,
        override val totalCount: Int,
        val placeholderPages: List<List<T>>
    ) : InitialLoad<T>()

    /**
     * From the device's store, shown until the network has confirmed it page by page.
     */
    data class LocalResult<T>(
        override val pages: List<List<T>>,
        override val totalCount: Int
    ) : InitialLoad<T>()

    /**
     * Nothing stored yet; the pages (if any) are placeholders and the network load goes on.
     */
    data class LocalResultUnavailable<T>(
        override val pages: List<List<T>>,
        override val totalCount: Int
    ) : InitialLoad<T>()
}
