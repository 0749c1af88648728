/*
 * Builds a help-and-feedback settings screen in code after the view exists. It always adds a FAQ
 * category whose entries open links through a custom-tabs launcher. Unless the host reports
 * all-in-one mode, it also adds a feature-request link and a feedback-mail entry. Dependencies are
 * injected in onCreate, so they are set before onViewCreated builds the screen and before any
 * click handler runs. Each click handler launches its target, records a tracking event and returns
 * true to mark the click handled.
 */
package com.meltarix.portal.android.onlinestorage.preferences.help

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.preferences.feedback.FeedbackMail
import com.meltarix.portal.android.onlinestorage.preferences.feedback.FeedbackMailComposer
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.utils.CustomTabsLauncher
import javax.inject.Inject
import kotlin.jvm.JvmStatic

class HelpAndFeedbackFragment : PreferenceFragmentCompat() {

    @Inject
    internal lateinit var customTabsLauncher: CustomTabsLauncher
    @Inject
    internal lateinit var feedbackMailComposer: FeedbackMailComposer
    @Inject
    internal lateinit var faqConfig: FaqConfig
    @Inject
    internal lateinit var hostApi: HostApi
    @Inject
    internal lateinit var tracker: Tracker

    /**
     * The preferenceTheme attribute is resolved from the activity theme on every access, so each
     * call builds a new wrapper. It needs an attached activity, because requireActivity throws
     * otherwise.
     */
    private val contextWrapper: ContextThemeWrapper
        get() {
            val typedValue = TypedValue()
            requireActivity().theme.resolveAttribute(R.attr.preferenceTheme, typedValue, true)
            return ContextThemeWrapper(activity, typedValue.resourceId)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before onViewCreated, because setPreferences reads the lateinit
        // faqConfig and hostApi, which throw if they are still unset.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Preferences are built whenever the fragment has no screen yet, after a recreation too:
        // onCreatePreferences builds nothing, so no hierarchy is restored from the saved state.
        if (preferenceScreen == null) {
            setPreferences()
        }
    }

    override fun onResume() {
        super.onResume()
        // This fires on every resume, so returning from a launched link or the mail chooser is
        // tracked as another visit.
        tracker.callTracker(TrackerSection.PI_HELP_AND_FEEDBACK)
    }

    /**
     * The order of the adds sets the display order: FAQ, then feature request, then feedback. The
     * screen is assigned only once it is fully built.
     */
    private fun setPreferences() {
        val screen = preferenceManager.createPreferenceScreen(contextWrapper)

        addFrequentlyAskedQuestions(faqConfig.faqElements, screen)
        // In all-in-one mode only the FAQ category is shown.
        if (!hostApi.isAllInOne) {
            addFeatureRequestLink(screen)
            addFeedbackEmail(screen)
        }

        preferenceScreen = screen
    }

    private fun addFrequentlyAskedQuestions(faqs: List<FaqElement>, screen: PreferenceScreen) {
        val category = createPreferenceCategory(R.string.cloud_faq_category)
        screen.addPreference(category)
        // Title and action are force-unwrapped. A null title throws while the screen is built, but
        // a null action throws only when that entry is clicked.
        faqs.forEachIndexed { index, element ->
            val preference = createPreference(element.title!!, element.subtitle, R.drawable.cloud_ic_chat_notes) {
                customTabsLauncher.launch(element.action!!, requireActivity())
                tracker.callTracker(
                    TrackerSection.HELP_AND_FEEDBACK_FAQ_OPEN,
                    trackerLabelForIndex(index)
                )
                true
            }
            category.addPreference(preference)
        }

        // The "other questions" entry is always appended, so the category has at least one entry
        // even when faqElements is empty.
        val preference = createPreference(
            getString(R.string.cloud_faq_other_questions_title),
            null,
            R.drawable.cloud_ic_contact_support
        ) {
            customTabsLauncher.launch(getString(R.string.cloud_faq_other_questions_action), requireActivity())
            tracker.callTracker(TrackerSection.HELP_AND_FEEDBACK_MORE_FAQ_OPEN)
            true
        }
        category.addPreference(preference)
    }

    /**
     * Labels are one-based: index 0 is tracked as "position=1" and index 2 as "position=3".
     */
    private fun trackerLabelForIndex(index: Int) = "position=${index + 1}"

    private fun addFeedbackEmail(screen: PreferenceScreen) {
        val preferenceCategory = createPreferenceCategory(R.string.cloud_faq_feedback_category)
        screen.addPreference(preferenceCategory)
        val preference = createPreference(
            getString(R.string.cloud_faq_feedback_title),
            null,
            R.drawable.cloud_ic_feedback
        ) {
            // The mail is composed anew on each click, not when the screen is built.
            val feedbackMail = feedbackMailComposer.compose()
            tracker.callTracker(TrackerSection.HELP_AND_FEEDBACK_FEEDBACK_MAIL_OPEN)
            // The send intent names no target app, so a chooser lets the user pick which app
            // handles it.
            startActivity(
                Intent.createChooser(
                    createEmailFeedbackIntent(feedbackMail),
                    getString(R.string.cloud_feedback_send_email)
                )
            )
            true
        }
        preferenceCategory.addPreference(preference)
    }

    private fun createPreference(
        title: String,
        summary: String?,
        @DrawableRes icon: Int,
        clickListener: Preference.OnPreferenceClickListener
    ): Preference {
        return Preference(contextWrapper).apply {
            setTitle(title)
            setSummary(summary)
            onPreferenceClickListener = clickListener
            // The icon is loaded with the fragment's own context rather than the themed wrapper
            // used for the preference itself.
            setIcon(AppCompatResources.getDrawable(requireContext(), icon))
        }
    }

    private fun createPreferenceCategory(@StringRes categoryTitle: Int) = PreferenceCategory(contextWrapper).apply {
        setTitle(categoryTitle)
    }

    private fun addFeatureRequestLink(screen: PreferenceScreen) {
        val preferenceCategory = createPreferenceCategory(R.string.cloud_faq_featurewish_category)
        screen.addPreference(preferenceCategory)
        val preference = createPreference(
            getString(R.string.cloud_faq_featurewish_title),
            null,
            R.drawable.cloud_ic_vote
        ) {
            customTabsLauncher.launch(getString(R.string.cloud_faq_featurewish_action), requireActivity())
            tracker.callTracker(TrackerSection.HELP_AND_FEEDBACK_USERVOICE_OPEN)
            true
        }
        preferenceCategory.addPreference(preference)
    }

    /**
     * EXTRA_EMAIL takes a String array, so the single recipient is wrapped in a one-element array.
     */
    private fun createEmailFeedbackIntent(feedbackMail: FeedbackMail) = Intent(Intent.ACTION_SEND).apply {
        type = "plain/text"
        putExtra(Intent.EXTRA_EMAIL, arrayOf(feedbackMail.toAddress))
        putExtra(Intent.EXTRA_SUBJECT, feedbackMail.subject)
        putExtra(Intent.EXTRA_TEXT, feedbackMail.body)
    }

    /**
     * The hierarchy is built in onViewCreated instead, where the injected fields are already set.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // do nothing
    }

    companion object {

        @JvmStatic
        fun newInstance(): HelpAndFeedbackFragment {
            return HelpAndFeedbackFragment()
        }
    }
}
