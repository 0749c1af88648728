/*
 * Filters a parsed document's head in place down to allowed elements and returns that head.
 */
package com.meltarix.portal.html

import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.select.NodeTraversor

class HeadCleaner {

    fun clean(dirtyDocument: Document): Element {
        val dirtHead = dirtyDocument.head()
        // Removal happens inside the passed document, so callers holding it see the changed head
        // too.
        removeUnsafeHeadNodes(dirtHead)
        return dirtyDocument.head()
    }

    private fun removeUnsafeHeadNodes(source: Element) {
        val nodeFilter = HeadNodeFilter()
        NodeTraversor.filter(nodeFilter, source)
    }
}
