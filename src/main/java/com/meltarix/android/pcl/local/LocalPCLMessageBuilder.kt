package com.meltarix.android.pcl.local

import android.content.Context
import android.content.res.Resources
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.meltarix.android.pcl.model.PCLMessage
import java.util.concurrent.TimeUnit

public class LocalPCLMessageBuilder(context: Context, private val localPclIdProvider: LocalPclIdProvider) {

    /**
     * Taken once from the context at construction and used by the resource-string overloads and
     * for drawable entry names.
     */
    private val resources: Resources = context.resources

    private var titleString: String = ""
    private var messageString: String = ""
    private var firstActionString: String = ""
    private var firstAction: String = ""
    private var secondActionString: String = ""
    private var secondAction: String = ""

    private var isFirstActionHighlight: Boolean = false
    private var isSecondActionHighlight: Boolean = false

    /**
     * Default type carried into build when setPclType is not called.
     */
    private var pclType: Int = 3

    private var displayFilterProvider: LocalPclDisplayFilterProvider? = null
    private var campaign: String = ""
    private var variant: String = ""
    private var showNewBadge: Boolean = false
    private var iconDrawable: String? = null
    private var imageDrawable: String? = null
    private var isImportant: Boolean = false

    public fun setTitle(titleString: String): LocalPCLMessageBuilder {
        this.titleString = titleString

        return this
    }

    /**
     * Resolves the string at call time and stores only the text, so the builder keeps no resource
     * id.
     */
    public fun setTitle(@StringRes titleStringRes: Int): LocalPCLMessageBuilder {
        return this.setTitle(resources.getString(titleStringRes))
    }

    public fun setMessage(messageString: String): LocalPCLMessageBuilder {
        this.messageString = messageString

        return this
    }

    public fun setMessage(@StringRes messageStringRes: Int): LocalPCLMessageBuilder {
        return this.setMessage(resources.getString(messageStringRes))
    }

    public fun setFirstActionString(firstActionString: String): LocalPCLMessageBuilder {
        this.firstActionString = firstActionString

        return this
    }

    public fun setFirstActionString(@StringRes firstActionStringRes: Int): LocalPCLMessageBuilder {
        return this.setFirstActionString(resources.getString(firstActionStringRes))
    }

    public fun setSecondActionString(secondActionString: String): LocalPCLMessageBuilder {
        this.secondActionString = secondActionString

        return this
    }

    public fun setSecondActionString(@StringRes secondActionStringRes: Int): LocalPCLMessageBuilder {
        return this.setSecondActionString(resources.getString(secondActionStringRes))
    }

    public fun setFirstAction(firstAction: String): LocalPCLMessageBuilder {
        this.firstAction = firstAction
        return this
    }

    public fun setSecondAction(secondAction: String): LocalPCLMessageBuilder {
        this.secondAction = secondAction
        return this
    }

    public fun setFirstActionHighlight(isFirstActionHighlight: Boolean): LocalPCLMessageBuilder {
        this.isFirstActionHighlight = isFirstActionHighlight
        return this
    }

    public fun setPclType(pclType: Int): LocalPCLMessageBuilder {
        this.pclType = pclType
        return this
    }

    public fun setIconDrawable(@DrawableRes drawableRes: Int): LocalPCLMessageBuilder {
        iconDrawable = getImageUriForDrawable(drawableRes)

        return this
    }

    public fun setImageDrawable(@DrawableRes drawableRes: Int): LocalPCLMessageBuilder {
        imageDrawable = getImageUriForDrawable(drawableRes)
        return this
    }

    public fun setDisplayFilterProvider(displayFilterProvider: LocalPclDisplayFilterProvider): LocalPCLMessageBuilder {
        this.displayFilterProvider = displayFilterProvider
        return this
    }

    public fun setImportant(isImportant: Boolean): LocalPCLMessageBuilder {
        this.isImportant = isImportant
        return this
    }

    public fun setCampaign(campaign: String): LocalPCLMessageBuilder {
        this.campaign = campaign
        return this
    }

    private fun getImageUriForDrawable(@DrawableRes drawableRes: Int): String =
        "local-res://${resources.getResourceEntryName(drawableRes)}"

    public fun build(): PCLMessage {
        val newPclMessage = PCLMessage()

        // The id comes from the provider with its local_ prefix, which is the same value
        // LocalPCLManager looks up when deleting through that provider.
        newPclMessage.id = localPclIdProvider.getPclId()

        newPclMessage.type = pclType

        newPclMessage.headline = titleString
        newPclMessage.text = messageString

        newPclMessage.firstActionText = firstActionString
        newPclMessage.firstAction = firstAction

        newPclMessage.secondActionText = secondActionString
        newPclMessage.secondAction = secondAction

        newPclMessage.isFirstActionHighlight = isFirstActionHighlight
        newPclMessage.isSecondActionHighlight = isSecondActionHighlight

        newPclMessage.iconUrl = iconDrawable
        newPclMessage.imageUrl = imageDrawable

        newPclMessage.showNewBadge = showNewBadge
        newPclMessage.isImportant = isImportant

        // This is null when no filter provider was set, leaving the message without a display
        // filter.
        newPclMessage.displayFilter = displayFilterProvider?.getDisplayFilterJson()

        // Validity timestamps are in seconds
        newPclMessage.validFrom = System.currentTimeMillis() / 1000
        // The validity window is 28 days: TimeUnit.DAYS.toSeconds(28) is 2,419,200 seconds, added
        // to the current epoch second.
        newPclMessage.validUntil = System.currentTimeMillis() / 1000 + TimeUnit.DAYS.toSeconds(28)

        newPclMessage.campaign = campaign

        // Every built message is marked active, whatever the builder's other settings.
        newPclMessage.isActive = true

        newPclMessage.variant = variant

        return newPclMessage
    }

    public companion object
}
