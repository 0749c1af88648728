/*
 * Holds six view padding values, covering both absolute sides and start/end.
 */
package com.meltarix.portal.ui.attachment.preview

data class ViewPaddingState(val left: Int, val top: Int, val right: Int, val bottom: Int, val start: Int, val end: Int)
