/*
 * Stateless helpers that map tab types, folder types, attention-dot state and storage status to
 * tracker sections or label strings. They also build a TrackerSection from a format pattern, which
 * the inbox-ad tracking uses to compose its section names.
 */
package com.meltarix.portal.tracking

import com.meltarix.portal.android.mail.tracking.TrackerSection
import com.meltarix.portal.modules.ModuleType
import com.meltarix.portal.ui.preferences.StoragePreference
import kotlin.jvm.JvmStatic

object MailTrackerHelper{

    // folder type ids mapped to pixel labels; 11 appears twice and the later entry wins
    @JvmStatic
    private val folderTypeToLabelMap = mapOf(
            0 to "inbox",
            1 to "drafts",
            2 to "sent",
            4 to "outbox",
            5 to "spam",
            3 to "deleted",
            6 to "unknown",
            7 to "customfolder",
            9 to "favorite",
            8 to "archive",
            10 to "newsletter",
            11 to "order",
            12 to "general",
            14 to "socialmedia",
            11 to "tnt",
            15 to "search",
            -100 to "unknownfoldertype"
    )

    @JvmStatic
    fun getClickPixelForTab(tabName: ModuleType): TrackerSection {
        // Only the news reader and online storage tabs have their own sections; every other module
        // type is tracked as the mail tab.
        return when (tabName) {
            ModuleType.NEWS_READER -> MailTrackerSections.HOSTACTIVITY_TAB_CLICK_NEWS
            ModuleType.ONLINE_STORAGE -> MailTrackerSections.HOSTACTIVITY_TAB_CLICK_FILE
            else -> MailTrackerSections.HOSTACTIVITY_TAB_CLICK_MAIL
        }
    }

    @JvmStatic
    fun getSelectedPixelForTab(tabName: ModuleType): TrackerSection {
        return when (tabName) {
            ModuleType.NEWS_READER -> MailTrackerSections.HOSTACTIVITY_TAB_SELECTED_NEWS
            ModuleType.ONLINE_STORAGE -> MailTrackerSections.HOSTACTIVITY_TAB_SELECTED_FILE
            else -> MailTrackerSections.HOSTACTIVITY_TAB_SELECTED_MAIL
        }
    }

    @JvmStatic
    fun clickSelectionPixelLabel(dismissedAttentionMessage: Boolean): String {
        // Gives "uivariant=with_dot" when the attention message was dismissed, and
        // "uivariant=default" otherwise.
        return "uivariant=" + if (dismissedAttentionMessage)
            "with_dot"
        else
            "default"
    }

    @JvmStatic
    fun folderTypeToPixelLabel(folderType: Int, accountId: Long): String {
        // -100 is the central inbox account
        if(accountId == -100L) {
            return "centralinbox"
        }
        // A folder type missing from the map falls back to the -100 entry. For example, folder
        // type 13 gives "unknownfoldertype".
        return folderTypeToLabelMap[folderType] ?: folderTypeToLabelMap.getValue(-100)
    }

    @JvmStatic
    fun createTrackerSectionFromFormat(
        pixelValue: String?,
        vararg substitutions: Any
    ): TrackerSection {
        // pixelValue must be non-null, because the !! throws NullPointerException otherwise.
        // Substitutions fill the placeholders in order; for example, "a.%s.%s" with "x" and "view"
        // gives "a.x.view". String.format uses the default locale.
        return TrackerSection(String.format(pixelValue!!, *substitutions))
    }

    @JvmStatic
    fun getVariantFromStorageIndicator(status: StoragePreference.Status): String {
        // Any status other than RED or YELLOW reports "green_bar".
        return when (status) {
            StoragePreference.Status.RED -> "red_bar"
            StoragePreference.Status.YELLOW -> "yellow_bar"
            else -> "green_bar"
        }
    }
}
