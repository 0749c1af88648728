/*
 * Keeps a folder drill-down as a stack of navigation segments, with the root at the tail of the
 * deque and the current folder at the head. goDown pushes a segment, goUp pops one but never the
 * last, and backToRoot trims the deque to its tail. The current segment, its scroll position and
 * the slash-joined path are all read from this deque.
 */
package com.meltarix.portal.android.onlinestorage.explorer.navigation

import com.meltarix.portal.android.lib.string.StringUtils
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveCommunicator
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.NavigationSegment
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.fragment.ScrollPosition

import java.util.Deque
import java.util.LinkedList

/**
 * Handles the drill down and the scroll position at every level.
 * Does not contain sort or filter state currently.
 *
 */
class NavigationManager {

    /**
     * Head is the deepest segment and tail is the root; push and pop both work on the head.
     */
    val navigationSegments: Deque<NavigationSegment>

    constructor(rootSegment: NavigationSegment) {
        navigationSegments = LinkedList()
        navigationSegments.add(rootSegment)
    }

    constructor(navigationSegments: Deque<NavigationSegment>) {
        // Copies the given segments into a new list in their iteration order, so later pushes and
        // pops do not touch the caller's deque.
        this.navigationSegments = LinkedList()
        this.navigationSegments.addAll(navigationSegments)
    }

    val navigationSegmentPath: String
        get() {
            val navigationPath: String

            if (navigationSegments.size == 1) {
                // root level
                val currentNavigationSegment = navigationSegments.last
                navigationPath = currentNavigationSegment.resource.name
            } else {
                val builder = StringBuilder()

                // Walks from root to current, skipping unnamed segments and the root alias, so a
                // stack of root, Photos and Trip gives "/Photos/Trip".
                val iterator = navigationSegments.descendingIterator()

                while (iterator.hasNext()) {
                    val navigationSegment = iterator.next()
                    val resource = navigationSegment.resource

                    if (!StringUtils.isEmpty(resource.name) && resource.resourceId != SmartDriveCommunicator.getAliases().root) {
                        builder.append("/")
                        builder.append(resource.name)
                    }
                }
                navigationPath = builder.toString()
            }
            return navigationPath
        }

    val isRoot: Boolean
        get() = navigationSegments.peekLast() == currentNavigationSegment

    val currentNavigationSegment: NavigationSegment
        get() {
            val last = navigationSegments.peek()
            // An empty deque yields a new root segment on every read, and that segment is not
            // added to the deque.
            return last ?: NavigationManagerFactory.createRootSegment()
        }

    var currentScrollPosition: ScrollPosition?
        get() = currentNavigationSegment.scrollPosition
        set(currentScrollPosition) {
            currentNavigationSegment.scrollPosition = currentScrollPosition
        }

    val isEmpty: Boolean
        get() = navigationSegments.isEmpty()

    fun goUp(): Boolean {
        if (navigationSegments.size > 1) {
            navigationSegments.pop()
            return true
        }

        return false
    }

    fun goDown(newNavigationSegment: NavigationSegment) {
        navigationSegments.push(newNavigationSegment)
    }

    fun backToRoot() {
        // Throws NoSuchElementException on an empty deque.
        val rootNavigationSegment = navigationSegments.last()
        navigationSegments.clear()
        navigationSegments.add(rootNavigationSegment)
    }
}
