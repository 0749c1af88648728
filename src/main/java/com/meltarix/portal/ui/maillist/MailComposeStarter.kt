/*
 * Builds intents that open ComposeActivityCompose for new mails, drafts, public key sharing,
 * replies, reply-all and forwards, and can start them from an Activity. Each start method hands
 * its builder's intent to startActivity, so the extras and action set by the builder are all that
 * the compose screen receives. The three quoting modes differ only in the intent action, and each
 * puts the source mail under quote_mail_id_key.
 */
package com.meltarix.portal.ui.maillist

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.meltarix.portal.android.mail.compose.ComposeActivityCompose
import com.meltarix.portal.injection.ComponentProvider

import dagger.Reusable

import de.web.mobile.android.mail.R

import javax.inject.Inject

@Reusable
class MailComposeStarter @Inject constructor() {
    @JvmOverloads
    fun startCompose(activity: Activity, accountId: Long, draftMailId: Long = 0) {
        activity.startActivity(createComposeIntent(activity, accountId, draftMailId))
    }

    @JvmOverloads
    fun createComposeIntent(context: Context, accountId: Long, draftMailId: Long = 0): Intent {
        return Intent(context, ComposeActivityCompose::class.java).apply {
            putExtra("account_id_key", accountId)
            putExtra("draft_id_key", draftMailId)

            if (draftMailId > 0) {
                action = "open_draft"
            }

            // For the -100 account id, the preferred default account's id is also attached. It is
            // null when no default account is set.
            if (accountId == -100L) {
                val defaultAccount = ComponentProvider.getApplicationComponent().preferences.defaultAccount
                putExtra("default_account_id_key", defaultAccount?.id)
            }
        }
    }

    fun createPublicKeyShareIntent(context: Context, accountId: Long): Intent {

        return Intent(context, ComposeActivityCompose::class.java).apply {
            putExtra("account_id_key", accountId)
            // The subject and body come from string resources, and can_encrypt is forced to false
            // for this share flow.
            putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.pgp_share_public_key_subject))
            putExtra(Intent.EXTRA_TEXT, context.getString(R.string.pgp_share_public_key_text))
            putExtra(
                "can_encrypt",
                false
            )
            action = "share_public_key"
        }
    }

    fun startReplyMessage(activity: Activity, mailId: Long) {
        val intent = getReplyMessageIntent(activity, mailId)
        activity.startActivity(intent)
    }

    /**
     * Only the reply intent carries FROM_NOTIFICATION, which stays false unless a caller passes
     * true.
     */
    fun getReplyMessageIntent(context: Context, mailId: Long, fromNotification: Boolean = false): Intent {
        return Intent("reply", null, context, ComposeActivityCompose::class.java)
            .putExtra("quote_mail_id_key", mailId)
            .putExtra("FROM_NOTIFICATION", fromNotification)
    }

    fun startReplyAllMessage(activity: Activity, mailId: Long) {
        val intent = getReplyAllMessageIntent(activity, mailId)

        activity.startActivity(intent)
    }

    private fun getReplyAllMessageIntent(context: Context, mailId: Long): Intent {
        return Intent("reply_all", null, context, ComposeActivityCompose::class.java)
            .putExtra("quote_mail_id_key", mailId)
    }

    fun startForwardMessage(activity: Activity, mailId: Long) {
        val intent = getForwardMessageIntent(activity, mailId)

        activity.startActivity(intent)
    }

    private fun getForwardMessageIntent(context: Context, mailId: Long): Intent {
        return Intent("forward", null, context, ComposeActivityCompose::class.java)
            .putExtra("quote_mail_id_key", mailId)
    }
}
