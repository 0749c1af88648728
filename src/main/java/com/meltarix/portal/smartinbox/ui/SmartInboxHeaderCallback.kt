/*
 * Implemented by the hosting screen; the header calls it with the tapped folder type or category
 * name.
 */
package com.meltarix.portal.smartinbox.ui

/**
 * The screen hosting a smart inbox header: told when the category label or the newsletter teaser
 * was tapped.
 */
interface SmartInboxHeaderCallback {
    fun onLabelClicked(folderType: Int)

    fun onNewsletterTeaserClicked(pixelSmartCategoryName: String)
}
