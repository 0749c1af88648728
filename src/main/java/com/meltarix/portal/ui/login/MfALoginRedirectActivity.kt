/*
 * Sends the user back to LoginActivity once the multi-factor authorization flow returns; the
 * redirect handling itself lives in MfARedirectActivity.
 */
package com.meltarix.portal.ui.login

import android.content.Intent
import com.meltarix.portal.android.mail.login.view.LoginActivity

class MfALoginRedirectActivity : MfARedirectActivity() {
    /**
     * Returns to the login with the redirect URI once the browser comes back from the
     * multi-factor authorization.
     */
    override fun getTargetIntent(): Intent {
        return Intent(this, LoginActivity::class.java)
    }
}
