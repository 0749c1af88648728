/*
 * Wraps the ordered permission list with index access and a size for the pager.
 */
package com.meltarix.portal.trackandtrace.ui.onboarding

import com.meltarix.portal.ui.smartinbox.PermissionType

/**
 * The permission pages of the wizard, in their order.
 */
open class OnboardingScreens(private val permissionTypes: List<PermissionType>) {

    /**
     * Position must lie in 0 until size; on None every index throws.
     */
    operator fun get(position: Int): PermissionType = permissionTypes[position]

    val size: Int
        get() = permissionTypes.size

    /**
     * No pages (before they are loaded, or with the wizard disabled).
     */
    object None : OnboardingScreens(emptyList())
}
