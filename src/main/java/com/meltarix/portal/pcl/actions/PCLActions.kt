package com.meltarix.portal.pcl.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.meltarix.portal.pcl.MailPCLActionExecutor

import javax.inject.Inject

/**
 * An action a message can name (action://NAME?params).
 */
interface PclAction {

    /**
     * Of the handlers here, only ModuleIntentPclAction reads pclId and requiresPclId.
     */
    fun execute(
        actionUri: Uri,
        pclId: String?,
        requiresPclId: Boolean,
        callback: MailPCLActionExecutor.PCLActionExecutorCallback
    )
}

/**
 * The actions of the mail app's messages, by name (upper case).
 */
class PCLActions @Inject constructor(val context: Context) {

    /**
     * Keys are exact, case-sensitive names, so a lookup with "ott_jump" finds nothing; each
     * handler instance is shared by every execution through this PCLActions.
     */
    val actionsMap: Map<String, PclAction> = mapOf(
        IAP_LANDING_PAGE to IapLandingPagePclAction(),
        OTT_JUMP to OttJumpPclAction(),
        POST_AVISE to PostAvisePclAction(),
        AUTO_UPLOAD_PREFERENCE to ModuleIntentPclAction(),
        LOCAL_PCL_OPEN_NOTIFICATION to NotificationSettingsPclAction(context)
    )

    companion object {
        const val IAP_LANDING_PAGE = "IAP_LANDING_PAGE"
        const val OTT_JUMP = "OTT_JUMP"
        const val POST_AVISE = "POST_AVISE"
        const val AUTO_UPLOAD_PREFERENCE = "AUTO_UPLOAD_PREFERENCE"
        const val LOCAL_PCL_OPEN_NOTIFICATION = "LOCAL_PCL_OPEN_NOTIFICATION"
        const val PARAM_URL = "url"
        const val PARAM_ENTRYPOINT = "entrypoint"
        const val PARAM_VARIANT = "variant"
    }
}

/**
 * Opens the purchase screen of the entry point given in the action.
 */
class IapLandingPagePclAction : PclAction {

    override fun execute(
        actionUri: Uri,
        pclId: String?,
        requiresPclId: Boolean,
        callback: MailPCLActionExecutor.PCLActionExecutorCallback
    ) {
        callback.startInAppPurchaseActivity(
            actionUri.getQueryParameter(PCLActions.PARAM_ENTRYPOINT) ?: "",
            actionUri.getQueryParameter(MailPCLActionExecutor.INTENT_CAMPAIGN_KEY) ?: "",
            actionUri.getQueryParameter(PCLActions.PARAM_VARIANT) ?: ""
        )
    }
}

/**
 * Opens the given web page with the account logged in.
 */
class OttJumpPclAction : PclAction {

    override fun execute(
        actionUri: Uri,
        pclId: String?,
        requiresPclId: Boolean,
        callback: MailPCLActionExecutor.PCLActionExecutorCallback
    ) {
        callback.doOttJumpForPCLMailUpselling(
            actionUri.getQueryParameter(PCLActions.PARAM_URL) ?: "",
            actionUri.getQueryParameter(MailPCLActionExecutor.INTENT_CAMPAIGN_KEY) ?: "",
            actionUri.getQueryParameter(PCLActions.PARAM_VARIANT) ?: ""
        )
    }
}

/**
 * Opens the letter-notice page.
 */
class PostAvisePclAction : PclAction {

    override fun execute(
        actionUri: Uri,
        pclId: String?,
        requiresPclId: Boolean,
        callback: MailPCLActionExecutor.PCLActionExecutorCallback
    ) {
        callback.startPostAviseActivity(actionUri.getQueryParameter(MailPCLActionExecutor.INTENT_CAMPAIGN_KEY) ?: "")
    }
}

/**
 * Hands the action to the modules as an intent (the host routes it to the module that handles
 * it), with the message's id and campaign where the action needs them.
 */
class ModuleIntentPclAction : PclAction {

    override fun execute(
        actionUri: Uri,
        pclId: String?,
        requiresPclId: Boolean,
        callback: MailPCLActionExecutor.PCLActionExecutorCallback
    ) {
        // The intent's data is the whole action link, so the receiving module can read any
        // parameter itself.
        val intent = Intent(Intent.ACTION_VIEW, actionUri)
        // The id goes along only when the action asks for it and one is known; with a null id and
        // requiresPclId true, the intent is sent without it.
        if (requiresPclId && pclId != null) {
            intent.putExtra(MailPCLActionExecutor.INTENT_INFO_LAYER_PCL_ID, pclId)
        }
        actionUri.getQueryParameter(MailPCLActionExecutor.INTENT_CAMPAIGN_KEY)?.let {
            intent.putExtra(MailPCLActionExecutor.INTENT_INFO_LAYER_PCL_CAMPAIGN, it)
        }
        callback.startActivityIntent(intent)
    }
}

/**
 * Opens the system's notification settings of the app, or of the notification channel that the
 * action names (the local promotion of LocalPCLWorker when notifications are off).
 */
class NotificationSettingsPclAction(private val context: Context) : PclAction {

    override fun execute(
        actionUri: Uri,
        pclId: String?,
        requiresPclId: Boolean,
        callback: MailPCLActionExecutor.PCLActionExecutorCallback
    ) {
        val channelId = actionUri.getQueryParameter(MailPCLActionExecutor.QUERY_PARAM_CHANNEL_ID)
        // A channel parameter selects that channel's settings screen, otherwise the app-wide one;
        // getQueryParameter returns an empty string for a bare channel parameter, which still
        // counts as present.
        val intent = Intent(if (channelId != null) Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS else Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        channelId?.let { intent.putExtra(Settings.EXTRA_CHANNEL_ID, it) }
        callback.startActivityIntent(intent)
    }
}
