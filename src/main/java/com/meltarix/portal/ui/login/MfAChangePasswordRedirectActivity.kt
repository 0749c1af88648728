/*
 * Routes the redirect handled by MfARedirectActivity to EnterPasswordActivity, which receives the
 * redirect URI as data.
 */
package com.meltarix.portal.ui.login

import android.content.Intent

import com.meltarix.portal.ui.login.reenter.EnterPasswordActivity

class MfAChangePasswordRedirectActivity : MfARedirectActivity() {
    override fun getTargetIntent(): Intent {
        return Intent(this, EnterPasswordActivity::class.java)
    }
}
