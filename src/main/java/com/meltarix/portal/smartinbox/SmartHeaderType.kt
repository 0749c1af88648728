/*
 * Maps a mail's flags to the single smart header type shown for it; branches are tried in order,
 * so the first matching flag wins.
 */
package com.meltarix.portal.smartinbox

import com.meltarix.portal.database.orm.Mail

import kotlin.jvm.JvmStatic

enum class SmartHeaderType {
    NONE,
    TNT,
    ENERGY,
    NEWSLETTER,
    IMPORTANT,
    SOCIAL_MEDIA;

    companion object {
        @JvmStatic
        fun byMail(mail: Mail) = when {
            mail.isImportantMail -> IMPORTANT
            mail.isNewsletter && !mail.isImportantMail -> NEWSLETTER
            mail.isShoppingMail && !mail.isImportantMail && !mail.isNewsletter -> TNT
            (mail.isDatingMail || mail.isSocialMediaMail) && !mail.isImportantMail && !mail.isNewsletter && !mail.isShoppingMail -> SOCIAL_MEDIA
            // Energy is checked last, so an energy mail that is also important maps to IMPORTANT.
            mail.isEnergyMail -> ENERGY
            else -> NONE
        }
    }
}
