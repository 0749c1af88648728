/*
 * Social media header fragment that adds no behaviour of its own: it passes the "socialmedia"
 * category and its layout to SmartInboxHeaderFragment and offers a factory method.
 */
package com.meltarix.portal.smartinbox.socialmedia

import android.os.Bundle

import com.meltarix.portal.smartinbox.ui.SmartInboxHeaderFragment

import de.web.mobile.android.mail.R

class SocialMediaSmartInboxHeaderFragment : SmartInboxHeaderFragment(
    "socialmedia",
    R.layout.fragment_smart_view_header_social_media
) {

    companion object {
        /**
         * Arguments are packed under the "folderType", "mailId" and "accountId" keys.
         */
        fun newInstance(
            folderType: Int,
            mailId: Long,
            accountId: Long
        ): SocialMediaSmartInboxHeaderFragment {
            val args = Bundle()

            args.putInt("folderType", folderType)
            args.putLong("mailId", mailId)
            args.putLong("accountId", accountId)

            val fragment = SocialMediaSmartInboxHeaderFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
