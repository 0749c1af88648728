/*
 * Base fragment for a smart-inbox header card that reads the mail's folder type, mail id and
 * account id from its arguments and reports card views and label clicks to the mail tracker. It
 * must be a child of a parent fragment that implements SmartInboxHeaderCallback, because label
 * clicks are forwarded there. A pager or list calls onPageVisible and onPageInvisible, and these
 * send a "shown" tracking event and bump SmartInboxViewCounter once per visible span. Subclasses
 * supply the layout, which must contain a SmartInboxHeaderView, and the category name used for
 * tracking.
 */
package com.meltarix.portal.smartinbox.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.meltarix.portal.android.mail.tracking.MailModuleTracker
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.smartinbox.SmartHeaderType
import com.meltarix.portal.smartinbox.SmartInboxViewCounter
import com.meltarix.portal.smartinbox.newsletter.teaser.NewsletterTeaserSmartViewFragment
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.ui.maildetails.SmartInboxViewTrackingCallback
import de.web.mobile.android.mail.R
import java.util.Locale
import javax.inject.Inject

abstract class SmartInboxHeaderFragment(protected val pixelSmartCategoryName: String, @LayoutRes contentLayoutId: Int) :
    Fragment(contentLayoutId), SmartInboxViewTrackingCallback {

    /**
     * how the card is displayed, e.g. category
     */
    protected open var pixelSmartDisplayTypeName = "category"

    /**
     * Set in onCreate from the parent fragment, so it cannot be used before onCreate has run.
     */
    protected open lateinit var smartInboxHeaderCallback: SmartInboxHeaderCallback

    @Inject
    internal lateinit var tracker: MailModuleTracker

    @Inject
    internal lateinit var counter: SmartInboxViewCounter

    /**
     * Stays 0, -42 and -1 until onCreate reads the arguments; if arguments exist but a key is
     * missing, Bundle returns 0 for that value instead.
     */
    protected var folderType: Int = 0

    protected var accountId: Long = INVALID_ACCOUNT_ID
    protected var mailId = -1L

    /**
     * Guards against sending a second "shown" event while the page stays visible.
     */
    private var isDisplayed: Boolean = false
    protected var smartInboxHeaderView: SmartInboxHeaderView? = null

    companion object {
        const val SMART_INBOX_CATEGORY_CLICK_RESULT_CODE = 6903

        const val INVALID_ACCOUNT_ID = -42L
        const val MAIL_ID_KEY = "mailId"
        const val ACCOUNT_ID_KEY = "accountId"
        const val FOLDER_TYPE_KEY = "folderType"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails fast when the fragment is hosted directly by an activity or by a parent that does
        // not implement the callback.
        if (parentFragment !is SmartInboxHeaderCallback) {
            throw IllegalArgumentException("Parent has to implement ${SmartInboxHeaderCallback::class.qualifiedName}")
        } else {
            smartInboxHeaderCallback = parentFragment as SmartInboxHeaderCallback
        }
        // Injection runs before any click or visibility callback can use tracker or counter.
        ComponentProvider.getApplicationComponent().inject(this)

        arguments?.let {
            folderType = it.getInt(FOLDER_TYPE_KEY)
            mailId = it.getLong(MAIL_ID_KEY)
            accountId = it.getLong(ACCOUNT_ID_KEY)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        smartInboxHeaderView = view.findViewById(R.id.smartInboxHeaderView)

        // Throws if the subclass layout has no view with id smartInboxHeaderView. Each click first
        // sends two tracking calls and then notifies the parent.
        smartInboxHeaderView!!.setOnLabelClickListener(View.OnClickListener {
            tracker.trackSingleMailAction(
                MailTrackerSections.SMART_SERVICE_CATEGORY_CLICK,
                folderType,
                mailId,
                accountId
            )
            tracker.onSmartHeaderClicked(folderType)
            onLabelClicked()
        })
    }

    private fun onLabelClicked() {
        // A newsletter teaser reports its category name to the parent; every other header reports
        // its folder type.
        if (this !is NewsletterTeaserSmartViewFragment) {
            smartInboxHeaderCallback.onLabelClicked(folderType)
        } else {
            smartInboxHeaderCallback.onNewsletterTeaserClicked(pixelSmartCategoryName)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not hold the old view after it is destroyed; it is rebuilt
        // in onViewCreated.
        smartInboxHeaderView = null
    }

    override fun onPageVisible() {
        // Repeated onPageVisible calls without an onPageInvisible in between send only one event.
        if (isDisplayed.not()) {
            isDisplayed = true
            trackSmartHeaderShown()
        }
    }

    override fun onPageInvisible() {
        isDisplayed = false
    }

    /**
     * tracks that the header was shown
     */
    private fun trackSmartHeaderShown() {
        // With the default display type this gives "smartdisplaytype=category&smartlogo=0".
        // Locale.US keeps the format the same on every device locale.
        val additionalTrackingData = String
            .format(Locale.US, "smartdisplaytype=%s&smartlogo=0", pixelSmartDisplayTypeName)
        tracker.trackSingleMailAction(
            MailTrackerSections.SMART_SERVICE_SHOWN,
            folderType,
            mailId,
            accountId,
            additionalTrackingData
        )
        counter.increment(getSmartInboxMailType(folderType))
    }

    private fun getSmartInboxMailType(folderType: Int): SmartHeaderType {
        // Folder types 14, 10 and 11 map to their header types; any other value, including the
        // default 0, is counted as NONE.
        return when (folderType) {
            14 -> SmartHeaderType.SOCIAL_MEDIA
            10 -> SmartHeaderType.NEWSLETTER
            11 -> SmartHeaderType.TNT
            else -> SmartHeaderType.NONE
        }
    }
}
