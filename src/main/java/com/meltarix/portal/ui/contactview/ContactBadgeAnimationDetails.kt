/*
 * Pairs whether a badge change animates with its current face.
 */
package com.meltarix.portal.ui.contactview

data class ContactBadgeAnimationDetails(val shouldAnimate: Boolean, val isShowingRear: Boolean)
