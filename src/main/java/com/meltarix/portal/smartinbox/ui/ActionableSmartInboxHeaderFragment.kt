/*
 * Base for header fragments that show a tracked action link. After the base view is set up,
 * onViewCreated asks isActionLinkVisible and puts the header view into a Link or Empty state;
 * subclasses may override the visibility and clickability checks and must supply
 * onActionLinkClicked.
 */
package com.meltarix.portal.smartinbox.ui

import android.os.Bundle
import android.view.View

import com.meltarix.portal.tracking.MailTrackerSections

abstract class ActionableSmartInboxHeaderFragment(
    categoryName: String,
    contentLayoutId: Int,
    private val linkText: Int
) : SmartInboxHeaderFragment(categoryName, contentLayoutId) {

    override var pixelSmartDisplayTypeName: String = "category_link"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isActionLinkVisible()) {
            // The !! throws NullPointerException if smartInboxHeaderView is still null after the
            // base setup.
            smartInboxHeaderView!!.setState(
                HeaderState.Link(
                    onViewClickListener = View.OnClickListener {
                        // Clickability is checked at click time, not when the link is built, so a
                        // non-clickable link still shows but records nothing and does nothing.
                        if (isActionLinkClickable()) {
                            val section = MailTrackerSections.SMART_SERVICE_LINK_CLICK
                            tracker.trackSingleMailAction(
                                section,
                                folderType,
                                mailId,
                                accountId
                            )
                            onActionLinkClicked()
                        }
                    },
                    linkTextRes = linkText
                )
            )
        } else {
            smartInboxHeaderView!!.setState(HeaderState.Empty)
        }
    }

    open fun isActionLinkClickable() = true

    open fun isActionLinkVisible() = true

    abstract fun onActionLinkClicked()
}
