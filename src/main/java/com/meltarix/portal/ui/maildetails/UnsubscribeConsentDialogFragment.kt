/*
 * Asks the user to confirm unsubscribing from a newsletter and reports the answer to the hosting
 * activity or parent fragment. There are two variants: a plain one with a cancel button, and a
 * mark-as-spam one whose negative button still marks the mail as spam. newInstance puts localized
 * dialog texts, the account and mail ids and the variant flag into the arguments. onCreate injects
 * the tracker, checks the host, reads those arguments back and tracks the dialog view. Each button
 * click calls the host callback and tracks a section matching the variant.
 */
package com.meltarix.portal.ui.maildetails

import android.content.Context
import android.os.Bundle
import com.meltarix.portal.android.mail.dialog.GenericDialogFragment
import com.meltarix.portal.android.mail.tracking.MailModuleTracker
import com.meltarix.portal.android.mail.tracking.TrackerSection
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.tracking.MailTrackerSections
import de.web.mobile.android.mail.R
import javax.inject.Inject
import kotlin.jvm.JvmStatic

/**
 * Consent dialog for the removal of newsletters.
 */
class UnsubscribeConsentDialogFragment : GenericDialogFragment() {

    /**
     * Injected in onCreate, so it must not be used before onCreate has run.
     */
    @Inject
    lateinit var trackerHelper: MailModuleTracker

    /**
     * Chooses the tracker sections and whether the negative button calls markAsSpamAnyway.
     */
    private var markAsSpamVariant = false
    /**
     * A value of -1 means the argument was missing, and it is passed to the tracker unchanged.
     */
    private var accountId = -1L
    private var mailId = -1L


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the tracking call below, or the lateinit tracker throws.
        ComponentProvider.getApplicationComponent().inject(this)

        // Throws IllegalArgumentException at creation, so the casts in getConsentCallback cannot
        // fail later on a click.
        require(activity is UnsubscribeNewsletterConsentCallback || parentFragment is UnsubscribeNewsletterConsentCallback) {
            "Parent has to implement UnsubscribeNewsletterConsentCallback"
        }

        // Keys match those written in newInstance, and a missing key falls back to the defaults.
        markAsSpamVariant = requireArguments().getBoolean(EXTRA_MARK_AS_SPAM_VARIANT, false)
        accountId = requireArguments().getLong(EXTRA_ACCOUNT_ID, -1)
        mailId = requireArguments().getLong(EXTRA_MAIL_ID, -1)

        val trackerSection: TrackerSection = if(markAsSpamVariant) {
            MailTrackerSections.MAILVIEW_UNSUBSCRIBE_SPAM_DIALOG_VIEW
        } else {
            MailTrackerSections.MAILVIEW_UNSUBSCRIBE_DIALOG_VIEW
        }
        trackerHelper.trackSingleMailAction(
            trackerSection,
            10,
            mailId,
            accountId
        )
    }

    /**
     * Tries the activity first and falls back to the parent fragment, relying on the check in
     * onCreate.
     */
    private fun getConsentCallback(): UnsubscribeNewsletterConsentCallback {
        return activity as? UnsubscribeNewsletterConsentCallback ?: parentFragment as UnsubscribeNewsletterConsentCallback
    }

    override fun onPositiveButtonClicked() {
        getConsentCallback().unsubscribeFromNewsletter()
        val trackerSection: TrackerSection = if (markAsSpamVariant) {
            MailTrackerSections.MAILVIEW_UNSUBSCRIBE_SPAM_DIALOG_UNSUBSCRIBE
        } else {
            MailTrackerSections.MAILVIEW_UNSUBSCRIBE_DIALOG_UNSUBSCRIBE
        }
        trackerHelper.trackSingleMailAction(
            trackerSection,
            10,
            mailId,
            accountId
        )
    }

    /**
     * Closes the dialog first, and dismissAllowingStateLoss avoids an IllegalStateException if the
     * host state is already saved.
     */
    override fun onNegativeButtonClicked() {
        dismissAllowingStateLoss()
        val trackerSection: TrackerSection
        if (markAsSpamVariant) {
            getConsentCallback().markAsSpamAnyway()
            trackerSection = MailTrackerSections.MAILVIEW_UNSUBSCRIBE_SPAM_DIALOG_SPAM
        } else {
            trackerSection = MailTrackerSections.MAILVIEW_UNSUBSCRIBE_DIALOG_CANCEL
        }
        trackerHelper.trackSingleMailAction(
            trackerSection,
            10,
            mailId,
            accountId
        )
    }

    companion object {

        const val TAG = "UNSUBSCRIBE_CONSENT_DIALOG"

        /**
         * Shared by newInstance and onCreate, so renaming a key on only one side silently yields
         * defaults.
         */
        private const val EXTRA_ACCOUNT_ID = "extra.accountId"
        private const val EXTRA_MAIL_ID = "extra.mailId"
        private const val EXTRA_MARK_AS_SPAM_VARIANT = "extra.markAsSpamVariant"

        @JvmStatic
        fun newInstance(
            accountId: Long,
            mailId: Long,
            markAsSpamVariant: Boolean = false
        ): UnsubscribeConsentDialogFragment {

            // The texts are resolved once here and stored in the arguments, not looked up when the
            // dialog is shown.
            val context: Context = ComponentProvider.getApplicationComponent().applicationContext
            val bundle: Bundle

            // In the spam variant the negative button becomes the mark-as-spam action instead of
            // the system cancel text.
            if (markAsSpamVariant) {
                bundle = getGenericArgsBundle(
                    context.getString(R.string.mail_view_unsubscribe_dialog_mark_as_spam_title),
                    context.getString(R.string.mail_view_unsubscribe_dialog_message),
                    context.getString(R.string.mail_view_unsubscribe_dialog_unsubscribe_action),
                    context.getString(R.string.mail_view_unsubscribe_dialog_mark_as_spam_action),
                    true)
            } else {
                bundle = getGenericArgsBundle(
                    context.getString(R.string.mail_view_unsubscribe_dialog_title),
                    context.getString(R.string.mail_view_unsubscribe_dialog_message),
                    context.getString(R.string.mail_view_unsubscribe_dialog_unsubscribe_action),
                    context.getString(android.R.string.cancel),
                    true)
            }
            // Added to the generic dialog bundle, so these keys must not clash with its own keys.
            bundle.putBoolean(EXTRA_MARK_AS_SPAM_VARIANT, markAsSpamVariant)
            bundle.putLong(EXTRA_ACCOUNT_ID, accountId)
            bundle.putLong(EXTRA_MAIL_ID, mailId)
            val fragment = UnsubscribeConsentDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
