/*
 * Derives every value a list item shows from one message, once, at construction. Button clicks run
 * the matching action through the delegate and then report the message closed to the optional
 * callback.
 */
package com.meltarix.android.pcl.ui

import android.view.View

import com.meltarix.android.pcl.model.PCLMessage

/**
 * What a [PCLItemView] shows of a message: the left button is the second action, the right button
 * the first; a highlighted action gets the highlight colour, an important message the important
 * title colour.
 */
class PCLItemViewModel(
    private val actionDelegate: PCLActionDelegate,
    private val pclMessage: PCLMessage,
    private val pclActionCallback: PCLActionCallback?,
    buttonTextColor: Int,
    buttonTextHighlightColor: Int,
    defaultTitleTextColor: Int,
    importantTitleTextColor: Int
) {

    val newBadgeVisibility: Int = if (pclMessage.isShowNewBadge) View.VISIBLE else View.GONE
    /**
     * Falls back to the icon only when the image URL is null; an empty image URL is kept as it is.
     */
    val imageUrl: String? = pclMessage.imageUrl ?: pclMessage.iconUrl
    val titleText: String? = pclMessage.headline
    /**
     * Same fallback for the content: the subtitle, else the text, only when the subtitle is null.
     */
    val contentText: String? = pclMessage.subtitle ?: pclMessage.text
    val contentTextVisibility: Int = if (contentText.isNullOrEmpty()) View.GONE else View.VISIBLE
    val titleTextColor: Int = if (pclMessage.isImportant) importantTitleTextColor else defaultTitleTextColor

    val leftButtonText: String? = pclMessage.secondActionText
    val leftButtonTextColor: Int = if (pclMessage.isSecondActionHighlight) buttonTextHighlightColor else buttonTextColor
    /**
     * A button shows only when its text is non-empty. For example, a message with only a first
     * action text shows the right button and hides the left one.
     */
    val leftButtonVisibility: Int = if (leftButtonText.isNullOrEmpty()) View.GONE else View.VISIBLE

    val rightButtonText: String? = pclMessage.firstActionText
    val rightButtonTextColor: Int = if (pclMessage.isFirstActionHighlight) buttonTextHighlightColor else buttonTextColor
    val rightButtonVisibility: Int = if (rightButtonText.isNullOrEmpty()) View.GONE else View.VISIBLE

    fun onLeftButtonClicked() {
        actionDelegate.executeSecondAction(pclMessage)
        // The close callback runs after the action, and is skipped when no callback was given.
        pclActionCallback?.onPCLClosed()
    }

    fun onRightButtonClicked() {
        actionDelegate.executeFirstAction(pclMessage)
        pclActionCallback?.onPCLClosed()
    }
}
