/*
 * Instance wrapper that forwards mailto checks and parsing to MailToHelper, so callers can hold it
 * as a dependency.
 */
package com.meltarix.portal.android.mail.compose.draft.wrapper

import com.meltarix.portal.android.mail.compose.helper.MailToHelper

class MailToWrapper {

    fun isMailTo(uriString: String): Boolean {
        return MailToHelper.isMailTo(uriString)
    }

    fun parse(uriString: String): MailToHelper {
        return MailToHelper.parse(uriString)
    }
}
