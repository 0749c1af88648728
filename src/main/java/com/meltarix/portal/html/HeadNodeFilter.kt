/*
 * Decides, node by node during a jsoup NodeTraversor.filter walk, what stays in a document head.
 * The head element itself is descended into, style, meta and title elements are kept whole, and
 * every other node is removed. Meta elements whose http-equiv is refresh or Content-Type are
 * removed as well.
 */
package com.meltarix.portal.html

import org.jsoup.nodes.Node
import org.jsoup.select.NodeFilter
import org.jsoup.select.NodeFilter.FilterResult

import timber.log.Timber

/**
 * Allows only allowed tags in <head> part of documents.
 */
class HeadNodeFilter : NodeFilter {
    override fun head(node: Node?, depth: Int): FilterResult {
        Timber.d("head: node %s, depth %s", node?.nodeName(), depth)
        return when {
            null == node -> FilterResult.SKIP_ENTIRELY
            node.nodeName() == "head" -> FilterResult.CONTINUE
            // Kept tags are not descended into, so the text of a style or title survives.
            isSafeTag(node) -> FilterResult.SKIP_CHILDREN
            else -> FilterResult.REMOVE
        }
    }

    override fun tail(node: Node?, depth: Int): FilterResult {
        Timber.d("tail: node %s, depth %s", node?.nodeName(), depth)
        return when {
            null == node -> FilterResult.CONTINUE
            node.nodeName() == "head" -> FilterResult.CONTINUE
            isSafeTag(node) -> FilterResult.SKIP_CHILDREN
            else -> FilterResult.REMOVE
        }
    }

    private fun isSafeTag(node: Node): Boolean {
        // The name check is lowercased, so TITLE is kept, while nodes such as #text or #comment
        // directly under head fall to removal.
        return if (isMetaRefresh(node) || isContentType(node)) {
            false
        } else ALLOWED_TAGS.contains(node.nodeName().lowercase())
    }

    private fun isMetaRefresh(node: Node): Boolean {
        if (!"meta".equals(node.nodeName(), ignoreCase = true)) {
            return false
        }
        val attrValue = node.attributes().getIgnoreCase("http-equiv")
        // The value is trimmed and compared case-insensitively, so an http-equiv of " Refresh "
        // matches.
        return attrValue.trim().equals("refresh", ignoreCase = true)
    }

    private fun isContentType(node: Node): Boolean {
        if (!"meta".equals(node.nodeName(), ignoreCase = true)) {
            return false
        }
        val attrValue = node.attributes().getIgnoreCase("http-equiv")
        return attrValue.trim().equals("Content-Type", ignoreCase = true)
    }

    companion object {
        /**
         * Head elements that are kept: styles, plain meta data and the title.
         */
        private val ALLOWED_TAGS = setOf("style", "meta", "title")
    }
}
