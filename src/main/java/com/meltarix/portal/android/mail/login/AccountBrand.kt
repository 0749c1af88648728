/*
 * Lists the brands an account may belong to; toString gives each brand's display name as the login
 * texts insert it.
 */
package com.meltarix.portal.android.mail.login

/**
 * The brand of an account, as its name is shown in the texts of the login wizard.
 */
enum class AccountBrand(private val displayName: String) {
    GMX("GMX"),
    WEB_DE("WEB.DE"),
    MAIL_COM("mail.com"),
    ONE_AND_ONE("1&1"),
    UNKNOWN("");

    override fun toString(): String = displayName
}
