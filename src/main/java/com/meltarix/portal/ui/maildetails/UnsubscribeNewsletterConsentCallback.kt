/*
 * Callbacks for starting the consent question and for its two answers: unsubscribe, or mark as
 * spam anyway.
 */
package com.meltarix.portal.ui.maildetails

/**
 * What the user chose in the newsletter unsubscribe consent dialog.
 */
interface UnsubscribeNewsletterConsentCallback {
    fun askForUnsubscribeConsent()

    fun unsubscribeFromNewsletter()

    fun markAsSpamAnyway()
}
