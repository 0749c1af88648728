/*
 * Builds the ordered row list for a help and feedback screen with three sections: FAQ rows
 * followed by a footer link, a feature request entry, and a feedback email entry. Every label is
 * read from string resources once, at construction. getFeedbackItems loads the FAQ rows through
 * the DAO and uses the built-in fallback rows when the table is empty; getFallbackFeedbackItems
 * uses the fallback rows directly. Both getters first store their section 1 rows in shared state,
 * and count and the list generator then read that state.
 */
package com.meltarix.portal.helpandfeedback.db

import android.content.Context
import com.meltarix.portal.helpandfeedback.dao.FAQDao
import com.meltarix.portal.helpandfeedback.ui.FeedbackRowInfo
import de.web.mobile.android.mail.R

/**
 * Reads and deletes feedback data in persistent storage.
 *
 * @param faqDao Access to the feedback data table
 */
class FeedbackDataRepository(context: Context, private val faqDao: FAQDao) {

    private val section1Title = context.getString(R.string.feedback_feature_section_1_title)
    private val section1Footer = context.getString(R.string.feedback_feature_section_1_footer)
    /**
     * Replaced by each getter before the list is built; count and every index check in the
     * generator depend on its size.
     */
    private var section1Info = emptyList<FeedbackRowInfo>()
    private val section1Action = context.getString(R.string.feedback_link_faq)

    private val section2Title = context.getString(R.string.feedback_feature_section_2_title)
    private val section2Text = context.getString(R.string.feedback_feature_section_2_text)
    private val section2Action = context.getString(R.string.feedback_link_feature_request)

    private val section3Title = context.getString(R.string.feedback_feature_section_3_title)
    private val section3Text = context.getString(R.string.feedback_feature_section_3_text)
    /**
     * An action key rather than a localised string, so the screen can tell this row apart from
     * link actions.
     */
    private val section3Action = OPEN_FEEDBACK_EMAIL

    private val section1Fallback1Text = context.getString(R.string.feedback_feature_fallback_1_text)
    private val section1Fallback2Text = context.getString(R.string.feedback_feature_fallback_2_text)
    private val section1Fallback3Text = context.getString(R.string.feedback_feature_fallback_3_text)
    private val section1Fallback4Text = context.getString(R.string.feedback_feature_fallback_4_text)
    private val section1Fallback5Text = context.getString(R.string.feedback_feature_fallback_5_text)
    private val section1Fallback6Text = context.getString(R.string.feedback_feature_fallback_6_text)
    private val section1Fallback1Action = context.getString(R.string.feedback_feature_fallback_1_action)
    private val section1Fallback2Action = context.getString(R.string.feedback_feature_fallback_2_action)
    private val section1Fallback3Action = context.getString(R.string.feedback_feature_fallback_3_action)
    private val section1Fallback4Action = context.getString(R.string.feedback_feature_fallback_4_action)
    private val section1Fallback5Action = context.getString(R.string.feedback_feature_fallback_5_action)
    private val section1Fallback6Action = context.getString(R.string.feedback_feature_fallback_6_action)

    /**
     * A fallback with an empty text or action string is dropped, so anywhere from zero to six rows
     * may remain.
     */
    private val fallbackElements = listOf(
        FeedbackRowInfo(section1Fallback1Text, false, section1Fallback1Action, R.drawable.mail_ic_help_item),
        FeedbackRowInfo(section1Fallback2Text, false, section1Fallback2Action, R.drawable.mail_ic_help_item),
        FeedbackRowInfo(section1Fallback3Text, false, section1Fallback3Action, R.drawable.mail_ic_help_item),
        FeedbackRowInfo(section1Fallback4Text, false, section1Fallback4Action, R.drawable.mail_ic_help_item),
        FeedbackRowInfo(section1Fallback5Text, false, section1Fallback5Action, R.drawable.mail_ic_help_item),
        FeedbackRowInfo(section1Fallback6Text, false, section1Fallback6Action, R.drawable.mail_ic_help_item)
    ).filter { it.text.isNotEmpty() && !it.action.isNullOrEmpty() }

    // One header per section, the section 1 footer and the rows of sections 2 and 3
    private val numberOfStaticElements = 6
    /**
     * Computed on every read from the current section 1 rows; with 4 FAQ rows it gives 6 + 4 = 10.
     */
    private val count: Int get() = numberOfStaticElements + section1Info.size

    fun getFallbackFeedbackItems(): List<FeedbackRowInfo> {
        // Skips the database entirely, so the result does not depend on what the faq table holds.
        section1Info = fallbackElements

        return generateFeedbackRowInfoList(count)
    }

    fun getFeedbackItems(): List<FeedbackRowInfo> {
        section1Info = faqDao.getAll().map {
            FeedbackRowInfo(it.title, false, it.action, R.drawable.mail_ic_help_item)
        }
        // An empty table gives the same list as getFallbackFeedbackItems.
        if (section1Info.isEmpty()) {
            section1Info = fallbackElements
        }

        return generateFeedbackRowInfoList(count)
    }

    private fun generateFeedbackRowInfoList(count: Int): List<FeedbackRowInfo> {
        // With n section 1 rows, the layout is: index 0 is the section 1 header, 1..n are the
        // rows, n+1 is the footer, n+2 and n+3 are the section 2 header and row, and n+4 and n+5
        // are the section 3 header and row. For n = 2, the footer lands at 3 and the email row at
        // 7. A count above n + 6 reaches the exception.
        return (0 until count).map { index ->
            when (index) {
                0 -> FeedbackRowInfo(section1Title, true)
                in 1..section1Info.size -> section1Info[index - 1]
                section1Info.size + 1 -> FeedbackRowInfo(
                    section1Footer,
                    false,
                    section1Action,
                    R.drawable.mail_ic_help_question
                )
                section1Info.size + 2 -> FeedbackRowInfo(section2Title, true)
                section1Info.size + 3 -> FeedbackRowInfo(section2Text, false, section2Action, R.drawable.mail_ic_help_vote)
                section1Info.size + 4 -> FeedbackRowInfo(section3Title, true)
                section1Info.size + 5 -> FeedbackRowInfo(
                    section3Text,
                    false,
                    section3Action,
                    R.drawable.mail_ic_help_feedback
                )
                else -> throw IndexOutOfBoundsException("Index not valid. It must be: 0 <= $index < $count")
            }
        }
    }

    /**
     * Only the table is cleared; rows already stored in section1Info stay until the next getter
     * call.
     */
    fun deleteAllItems() = faqDao.deleteAll()

    companion object {
        const val OPEN_FEEDBACK_EMAIL = "OPEN_FEEDBACK_EMAIL"
    }
}
