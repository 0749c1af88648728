/*
 * Contract for the activity hosting the login fragment: it reports the tracking source, shows or
 * hides loading, and handles clicks.
 */
package com.meltarix.portal.android.mail.login.view

import com.meltarix.portal.android.mail.login.tracking.Source

/**
 * What the login fragment needs from the activity that hosts it.
 */
interface LoginFragmentInterface {

    /**
     * Where the login was started from, sent with the login pixels.
     */
    val trackingSource: Source

    fun showLoading(showLoading: Boolean)

    fun onLoginLongClicked()

    fun onRegisterClicked()
}
