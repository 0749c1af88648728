/*
 * Builds a one-click newsletter unsubscribe command for a given URI; @Reusable lets Dagger reuse
 * the provider instance.
 */
package com.meltarix.portal.ui.maildetails

import com.meltarix.portal.commands.mail.rest.OneClickUnsubscribeCommand

import dagger.Reusable

@Reusable
class NewsletterUnsubscribeCommandProvider {
    fun getNewsletterOneClickUnsubscribeCommand(unsubscribeUri: String): OneClickUnsubscribeCommand =
        OneClickUnsubscribeCommand(unsubscribeUri)
}
