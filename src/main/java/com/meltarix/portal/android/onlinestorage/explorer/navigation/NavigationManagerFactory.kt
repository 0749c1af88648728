/*
 * Builds navigation managers and their segments, and saves and restores a segment stack through a
 * Bundle as two parallel parcelable arrays, one of resources and one of scroll positions.
 * storeNavigationSegments writes both arrays in deque order, head first. restoreOrCreate reads
 * them back index by index in the same order, so the current folder stays at the head and the root
 * at the tail. Without both arrays it falls back to the given root segment.
 */
package com.meltarix.portal.android.onlinestorage.explorer.navigation

import android.os.Bundle

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveCommunicator
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.NavigationSegment
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.fragment.ScrollPosition
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper

import java.util.Deque
import java.util.LinkedList

object NavigationManagerFactory {

    private const val EXTRA_NAVIGATION_RESOURCES = "EXTRA_NAVIGATION_RESOURCES"
    private const val EXTRA_NAVIGATION_SCROLL_POSITIONS = "EXTRA_NAVIGATION_SCROLL_POSITIONS"

    /**
     * Extracts the [NavigationSegment] objects from the bundle and restores the [NavigationManager] from it.
     */
    fun restoreOrCreate(args: Bundle?, rootSegment: NavigationSegment): NavigationManager {
        // Both arrays must be present to restore; if either one is missing, or the bundle is null,
        // the manager starts from rootSegment.
        val namedResourceSegments = args?.getParcelableArray(EXTRA_NAVIGATION_RESOURCES)
        val namedScrollPositions = args?.getParcelableArray(EXTRA_NAVIGATION_SCROLL_POSITIONS)

        return if (namedResourceSegments != null && namedScrollPositions != null) {
            val navigationSegments = LinkedList<NavigationSegment>()
            // Indexes follow the resource array, so the scroll array must be at least as long;
            // storeNavigationSegments writes both arrays at the same size.
            namedResourceSegments.indices.forEach { index ->
                val resource = namedResourceSegments[index] as Resource
                val scrollPosition = namedScrollPositions[index] as ScrollPosition
                navigationSegments.add(NavigationSegment(resource, scrollPosition))
            }
            NavigationManager(navigationSegments)
        } else {
            NavigationManager(rootSegment)
        }
    }

    /**
     * Can be used to decide whether to restore the [NavigationManager] object and its navigation segments
     * or just start from the root.
     */
    fun isRestorableFromBundle(args: Bundle?): Boolean {
        val namedResourceSegments = args?.getParcelableArray(EXTRA_NAVIGATION_RESOURCES)
        val namedScrollPositions = args?.getParcelableArray(EXTRA_NAVIGATION_SCROLL_POSITIONS)
        // This is the same test restoreOrCreate uses, so a true result means restoreOrCreate will
        // not fall back to the root.
        return namedResourceSegments != null && namedScrollPositions != null
    }

    /**
     * Stores the [NavigationSegment] elements on the [Bundle] in parallel named arrays.
     */
    fun storeNavigationSegments(targetBundle: Bundle, navigationSegments: Deque<NavigationSegment>) {
        val namedResourceSegments = arrayOfNulls<Resource>(navigationSegments.size)
        val namedScrollPositions = arrayOfNulls<ScrollPosition>(navigationSegments.size)

        val iterator = navigationSegments.iterator()
        // Iterates head to tail, so index 0 holds the current segment and the last index holds the
        // root.
        for (i in 0 until navigationSegments.size) {
            val segment = iterator.next()
            namedResourceSegments[i] = segment.resource
            namedScrollPositions[i] = segment.scrollPosition
        }
        targetBundle.putParcelableArray(EXTRA_NAVIGATION_RESOURCES, namedResourceSegments)
        targetBundle.putParcelableArray(EXTRA_NAVIGATION_SCROLL_POSITIONS, namedScrollPositions)
    }

    /**
     * Creates a [NavigationSegment] object with root information.
     */
    fun createRootSegment(): NavigationSegment {
        // When this segment is the only one in a NavigationManager, navigationSegmentPath returns
        // its name "/".
        return createSegment(SmartDriveCommunicator.getAliases().root, "/")
    }

    /**
     * Creates a [NavigationSegment] object with the out information and a default [ScrollPosition]
     */
    fun createSegment(
        resourceId: String,
        name: String,
        scrollPosition: ScrollPosition = ScrollPosition(0, 0)
    ): NavigationSegment {
        return NavigationSegment(
            getResource(resourceId, name),
            scrollPosition
        )
    }

    /**
     * Creates a [Resource] object with the out information.
     */

    private fun getResource(resourceId: String, name: String): Resource {
        // Every segment built here is typed ALIASCONTAINER and carries the name both as given and
        // as normalized by ResourceHelper; the other constructor arguments are set to null, zero,
        // false or empty values.
        return Resource(
            resourceId,
            name, ResourceHelper.normalizeFileName(name),
            null,
            ResourceType.ALIASCONTAINER,
            null,
            null, 0,
            false,
            null,
            null,
            0,
            null,
            "",
            false, 0, false, null, 0
        )
    }
}
