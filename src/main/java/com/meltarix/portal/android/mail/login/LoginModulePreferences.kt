/*
 * Reads and writes one boolean, whether the intro animation was shown, in a private
 * SharedPreferences file.
 */
package com.meltarix.portal.android.mail.login

import android.content.Context
import android.content.SharedPreferences

class LoginModulePreferences(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences(EUE_MAILER_SHARED_PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Reads false until set; the setter uses apply(), which writes to disk asynchronously.
     */
    var introAnimationShown: Boolean
        get() = prefs.getBoolean(INTRO_ANIMATION_SHOWN, false)
        set(value) = prefs.edit().putBoolean(INTRO_ANIMATION_SHOWN, value).apply()

    companion object {
        private const val EUE_MAILER_SHARED_PREFERENCES: String = "1und1MailerPreferences"
        private const val INTRO_ANIMATION_SHOWN = "intro_animation_shown"
    }
}
