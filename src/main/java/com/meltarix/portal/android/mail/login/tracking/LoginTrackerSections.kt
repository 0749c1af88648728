/*
 * Holds the fixed tracking sections of the login and its wizard. Each is a TrackerSection keyed by
 * a dotted identifier whose prefix, pi, event or click, groups them. JvmField exposes them to Java
 * as plain static fields.
 */
package com.meltarix.portal.android.mail.login.tracking

import com.meltarix.portal.android.mail.tracking.TrackerSection

import de.daltalix.lib.IOLViewEvent

/**
 * The pages and events of the login and the login wizard.
 */
object LoginTrackerSections {
    /**
     * The only section with more than an identifier: it also names a window path, the view event
     * type sent when the screen appears, and a screen assignment.
     */
    @JvmField
    val PI_LOGIN_SCREEN_IS_SHOWN = TrackerSection(
        identifier = "pi.login",
        window = "android/mail/pi/login",
        viewEventType = IOLViewEvent.IOLViewEventType.Appeared,
        screenAssignment = "97"
    )

    @JvmField
    val EVENT_PASSWORD_FLOW = TrackerSection("event.login.passwordflow")

    @JvmField
    val EVENT_AUTHORIZATION_CODE_FLOW = TrackerSection("event.login.authorizationcodeflow")

    @JvmField
    val CLICK_FORGOT_PASSWORD = TrackerSection("click.login.forgotpassword")

    @JvmField
    val REGISTRATION_THIRD_PARTY_LANDING_PAGE = TrackerSection("click.login.registration.thirdparty")

    @JvmField
    val PI_MODULE_IS_SHOWN = TrackerSection("pi.login.wizard.module")

    @JvmField
    val PI_MODULE_ACCOUNT_ADDED = TrackerSection("pi.login.wizard.accountadded")

    @JvmField
    val EVENT_MODULE_ENABLE = TrackerSection("event.login.wizard.module.enable")

    @JvmField
    val CLICK_MODULE_SKIP = TrackerSection("click.login.wizard.module.skip")

    @JvmField
    val PERMISSION_GRANTED = TrackerSection("event.login.wizard.permission.granted")

    @JvmField
    val PERMISSION_DENIED = TrackerSection("event.login.wizard.permission.denied")
}
