/*
 * Holds the three resources an empty list screen shows: an animation, a title and a body text. The
 * factories in the companion pick the set from a folder type code, a search state, whether orders
 * are hidden, or a fixed screen. Only folder type 12 depends on anything beyond its arguments: it
 * checks a per-account feature flag through the application component.
 */
package com.meltarix.portal.ui.maillist.data

import androidx.annotation.RawRes
import androidx.annotation.StringRes

import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.injection.ComponentProvider

import de.web.mobile.android.mail.R

import kotlin.jvm.JvmStatic

/**
 * Fields are raw and string resource ids, resolved by whoever shows the empty view.
 */
class EmptyViewData(
    @RawRes val emptyStateAnimRes: Int,
    @StringRes val emptyStateTitleTextId: Int,
    @StringRes val emptyStateContentTextId: Int
) {
    companion object {
        @JvmStatic
        fun fromFolderType(folderType: Int, accountId: Long): EmptyViewData {
            // Codes -1 and 0 share the inbox set. Codes 6 and 7 share the default animation but
            // have their own texts. Any code not listed falls to the fallback set, for example 13
            // or 15.
            return when (folderType) {
                -1, 0 -> EmptyViewData(
                    R.raw.empty_state_folder_inbox,
                    R.string.empty_list_inbox_title,
                    R.string.empty_list_inbox_text
                )

                1 -> EmptyViewData(
                    R.raw.empty_state_folder_drafts,
                    R.string.empty_list_drafts_title,
                    R.string.empty_list_drafts_text
                )

                2 -> EmptyViewData(
                    R.raw.empty_state_folder_sent,
                    R.string.empty_list_sent_title,
                    R.string.empty_list_sent_text
                )

                3 -> EmptyViewData(
                    R.raw.empty_state_folder_trash,
                    R.string.empty_list_trash_title,
                    R.string.empty_list_trash_text
                )

                4 -> EmptyViewData(
                    R.raw.empty_state_folder_outbox,
                    R.string.empty_list_outbox_title,
                    R.string.empty_list_outbox_text
                )

                5 -> EmptyViewData(
                    R.raw.empty_state_folder_spam,
                    R.string.empty_list_spam_title,
                    R.string.empty_list_spam_text
                )

                6 -> EmptyViewData(
                    R.raw.empty_state_folder_default,
                    R.string.empty_list_unknown_title,
                    R.string.empty_list_unknown_text
                )

                7 -> EmptyViewData(
                    R.raw.empty_state_folder_default,
                    R.string.empty_list_folder_title,
                    R.string.empty_list_folder_text
                )

                8 -> EmptyViewData(
                    R.raw.empty_state_folder_archive,
                    R.string.empty_list_archive_title,
                    R.string.empty_list_archive_text
                )

                9 -> EmptyViewData(
                    R.raw.empty_state_folder_favourite,
                    R.string.empty_list_favourites_title,
                    R.string.empty_list_favourites_text
                )

                10 -> EmptyViewData(
                    R.raw.empty_state_folder_newsletter,
                    R.string.empty_list_newsletter_text,
                    R.string.empty_list_newsletter_text
                )

                11 -> EmptyViewData(
                    R.raw.empty_state_folder_orders,
                    R.string.empty_list_orders_title,
                    R.string.empty_list_orders_text
                )

                // When ONE_INBOX is active for the account, folder 12 shows the same set as the
                // inbox (code 0), otherwise the general set. This needs the application component
                // to be ready when called.
                12 -> if (ComponentProvider.getApplicationComponent().getFeatureManager()
                        .isFeatureActivatedForAccount(accountId, FeatureEnum.ONE_INBOX)
                ) {
                    EmptyViewData(
                        R.raw.empty_state_folder_inbox,
                        R.string.empty_list_inbox_title,
                        R.string.empty_list_inbox_text
                    )
                } else {
                    EmptyViewData(
                        R.raw.empty_state_folder_general,
                        R.string.empty_list_general_title,
                        R.string.empty_list_general_text
                    )
                }

                14 -> EmptyViewData(
                    R.raw.empty_state_folder_social_media,
                    R.string.empty_list_social_media_title,
                    R.string.empty_list_social_media_text
                )

                else -> EmptyViewData(
                    R.raw.empty_state_folder_default,
                    R.string.empty_list_fallback_title,
                    R.string.empty_list_fallback_text
                )
            }
        }

        @JvmStatic
        fun forFolderFilter(): EmptyViewData = EmptyViewData(
            R.raw.empty_state_folder_filter,
            R.string.empty_list_filter_title,
            R.string.empty_list_filter_text
        )

        fun forFolderManagement(): EmptyViewData = EmptyViewData(
            R.raw.empty_state_folder_default,
            R.string.empty_list_folder_management_title,
            R.string.empty_list_folder_management_text
        )

        @JvmStatic
        fun forOrders(isHidden: Boolean, accountId: Long): EmptyViewData = if (isHidden) {
            EmptyViewData(
                R.raw.empty_state_folder_orders,
                R.string.my_orders_empty_view_headline_hidden,
                R.string.my_orders_empty_view_text_hidden
            )
        } else {
            fromFolderType(11, accountId)
        }

        @JvmStatic
        fun forSearch(isSearchQueryEmpty: Boolean): EmptyViewData = if (isSearchQueryEmpty) {
            EmptyViewData(
                R.raw.empty_state_folder_search,
                R.string.empty_list_search_title,
                R.string.empty_list_search_text
            )
        } else {
            EmptyViewData(
                R.raw.empty_state_folder_search_no_results,
                R.string.empty_list_search_nothing_found_title,
                R.string.empty_list_search_nothing_found_text
            )
        }

        @JvmStatic
        fun forOrderMails(): EmptyViewData = EmptyViewData(
            R.raw.empty_state_folder_orders,
            R.string.empty_list_specific_order_mails_title,
            R.string.empty_list_specific_order_mails_text
        )
    }
}
