/*
 * Reads a teaser's display fields from a PCLMessage once, at construction, and routes button
 * clicks to the delegate. Both click handlers notify the optional callback listener before the
 * delegate executes the action or the close.
 */
package com.meltarix.android.pcl.ui

import android.view.View
import com.meltarix.android.pcl.model.PCLMessage

data class PCLTeaserViewModel(
	private val actionDelegate: PCLActionDelegate,
	private val pclMessage: PCLMessage,
	val settingsButtonColor: Int
) {
	var pclActionCallbackListener: PCLActionCallback? = null

	val headlineText: String? = pclMessage.headline
	
	val action: String? = pclMessage.firstAction
	val actionText: String? = pclMessage.firstActionText
	/**
	 * The button is shown only when both the action and its text are non-null; otherwise it is
	 * GONE.
	 */
	val hasAction: Boolean = action != null && actionText != null
	val actionButtonVisibility = if (hasAction) View.VISIBLE else View.GONE

	val imageUrl: String? = pclMessage.imageUrl
	val iconUrl: String? = pclMessage.iconUrl
	/**
	 * Uses the subtitle, falling back to the message text when the subtitle is null.
	 */
	val text: String? = pclMessage.subtitle ?: pclMessage.text

	fun onActionButtonClicked() {
		pclActionCallbackListener?.onPCLClosed()
		actionDelegate.executeFirstAction(pclMessage)
	}

	fun onCloseButtonClicked() {
		pclActionCallbackListener?.onPCLClosed()
		actionDelegate.executeClose(pclMessage)
	}
}
