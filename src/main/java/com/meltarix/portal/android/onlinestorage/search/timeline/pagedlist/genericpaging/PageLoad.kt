package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.genericpaging

/**
 * The load of one page after the initial one.
 */
sealed class PageLoad {

    /**
     * The network gave the same content the page already shows.
     */
    object NoDataChange : PageLoad()

    /**
     * The page's new content.
     */
    data class Result<T>(val list: List<T>) : PageLoad()
}
