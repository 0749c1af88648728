/*
 * refreshProductCommunicationLayers requests a PCLDocument and, on success, hands its messages to
 * store; an error is only logged. store opens the module's database through PclDatabaseProvider
 * and turns each Response into a PCLMessage in toMessage, dropping some. It then deletes stored
 * non-local messages whose ids are not among the kept ones, and saves the kept ones. Saving
 * replaces whole rows, so toMessage copies the display count, shown time and user action from the
 * stored message with the same id.
 */
package com.meltarix.android.pcl.controller

import android.content.Context

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.meltarix.android.pcl.model.ActiveState
import com.meltarix.android.pcl.model.Content
import com.meltarix.android.pcl.model.PCLMessage
import com.meltarix.android.pcl.model.Response
import com.meltarix.android.pcl.persistance.PCLDatabase
import com.meltarix.android.pcl.persistance.PclDatabaseProvider
import com.meltarix.android.pcl.validation.CocosPCLValidationTarget
import com.meltarix.portal.android.cocos.CocosCallback
import com.meltarix.portal.android.cocos.CocosException
import com.meltarix.portal.android.cocos.DefaultCocosRequestExecutor
import com.meltarix.portal.android.cocos.TypeConstructor
import com.meltarix.portal.android.cocos.configurationtypes.AppConfigurationType

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import okhttp3.OkHttpClient

import timber.log.Timber

/**
 * The messages document of the configuration service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PCLDocument(@JsonProperty("messages") val messages: List<Response> = emptyList())

/**
 * Downloads a module's messages and stores them: new and changed messages are saved (keeping how
 * often they were shown and what the user did), messages no longer configured are deleted. Local
 * messages (ids "local_...") are the app's own and stay.
 */
class PCLDownloader internal constructor(
    private val configuration: CocosPCLConfiguration,
    private val context: Context,
    private val okHttpClient: OkHttpClient
) {

    /**
     * Blocks until the messages are downloaded and stored; a failed download changes nothing.
     */
    fun refreshProductCommunicationLayers() {
        // Read once, so the request's draft flag and the filtering in store come from one target.
        val target = configuration.getPCLValidationTarget()
        DefaultCocosRequestExecutor<PCLDocument>(
            configuration,
            TypeConstructor.constructType(PCLDocument::class.java),
            target.isDraft,
            AppConfigurationType(),
            okHttpClient
        ).executeCocosRequest(object : CocosCallback<PCLDocument> {
            override fun onSuccess(document: PCLDocument) {
                store(document.messages, target)
            }

            override fun onError(cocosException: CocosException) {
                Timber.e(cocosException, "PCL download failed")
            }
        })
    }

    /**
     * A response that toMessage drops is missing from configuredIds, so any stored row for it is
     * deleted along with its counters. Stored rows with a null id also stay, because the filter's
     * comparison then gives null, not false.
     */
    private fun store(responses: List<Response>, target: CocosPCLValidationTarget) {
        val database = PclDatabaseProvider.getInstance().getPclDatabase(context, configuration.getPclDatabaseName())
        val messages = responses.mapNotNull { it.toMessage(target, database) }
        val configuredIds = messages.map { it.id }.toSet()
        database.getAllMessages()
            .filter { it.id?.startsWith(LOCAL_ID_PREFIX) == false && it.id !in configuredIds }
            .forEach { database.deleteMessage(it.id) }
        // Deleted ids are never in configuredIds, so deletes and saves never touch the same row;
        // if an id is repeated, the later save wins.
        messages.forEach { database.saveMessage(it) }
        Timber.d("Stored %d PCL messages", messages.size)
    }

    /**
     * Returns null to drop the response: inactive (DRAFT counts only for a draft target), expired,
     * or without any content. An unreadable validUntil parses to 0, which is below any positive
     * current time, so that message is dropped; a validUntil equal to the current time is kept.
     */
    private fun Response.toMessage(target: CocosPCLValidationTarget, database: PCLDatabase): PCLMessage? {
        val active = activeState == ActiveState.ACTIVE || (target.isDraft && activeState == ActiveState.DRAFT)
        val until = parseTime(validUntil)
        // Tries the target language first, then English, then the first entry, all matched
        // case-insensitively; only an empty content list gives null.
        val content = content.firstOrNull { it.language.equals(target.language, ignoreCase = true) }
            ?: content.firstOrNull { it.language.equals(FALLBACK_LANGUAGE, ignoreCase = true) }
            ?: content.firstOrNull()
        if (!active || until < target.currentTimeSeconds || content == null) {
            return null
        }
        val stored = database.getMessage(id)
        return PCLMessage().also { message ->
            message.id = id
            message.type = typeOf(type)
            message.campaign = campaign
            message.variant = variant
            message.validFrom = parseTime(validFrom)
            message.validUntil = until
            message.isActive = true
            message.showNewBadge = showNewBadge
            message.firstAction = firstAction
            message.secondAction = secondAction
            message.isFirstActionHighlight = firstActionHighlighted
            message.isSecondActionHighlight = secondActionHighlighted
            message.isImportant = important
            message.displayFilter = displayFilterValue
            message.tag = tag
            message.fillFrom(content)
            // A new id starts with count 0, shown time 0 and no user action.
            message.displayCounter = stored?.displayCounter ?: 0
            message.shownAt = stored?.shownAt ?: 0
            message.userAction = stored?.userAction
        }
    }

    private fun PCLMessage.fillFrom(content: Content) {
        headline = content.headline
        subtitle = content.subtitle
        text = content.text
        firstActionText = content.firstActionText
        secondActionText = content.secondActionText
        imageUrl = content.imageUrl
        iconUrl = content.iconUrl
        trackerSectionPrefix = content.trackerSectionPrefix
    }

    private companion object {
        const val LOCAL_ID_PREFIX = "local_"
        const val FALLBACK_LANGUAGE = "en"
        /**
         * typeOf maps names to these; a numeric string is kept as is, so "7" gives 7 and
         * "big_teaser" gives 1.
         */
        const val TYPE_FULLSCREEN = 1
        const val TYPE_TEASER = 2
        const val TYPE_LIST_ITEM = 3

        /**
         * The message type: its number, or the name of a full-screen layer, a teaser or a list item.
         */
        fun typeOf(type: String): Int = type.toIntOrNull() ?: when (type.uppercase(Locale.ROOT)) {
            "FULLSCREEN", "LAYER", "BIG_TEASER" -> TYPE_FULLSCREEN
            "TEASER" -> TYPE_TEASER
            else -> TYPE_LIST_ITEM
        }

        /**
         * Epoch seconds of a time given as seconds or as ISO 8601 (yyyy-MM-ddTHH:mm:ss with Z or an
         * offset); 0 for an unreadable time.
         */
        fun parseTime(time: String): Long {
            // Plain numbers already count as seconds: "3600" returns 3600.
            time.toLongOrNull()?.let { return it }
            // Rewrites the ending to fit the single Z pattern: ":30.250Z" becomes ":30.250+0000"
            // and then ":30+0000", and "+02:00" becomes "+0200". A fraction is removed only right
            // before a sign, so Z must be replaced first.
            val normalized = time.trim()
                .replace(Regex("Z$"), "+0000")
                .replace(Regex("([+-]\\d{2}):(\\d{2})$"), "$1$2")
                .replace(Regex("\\.\\d+(?=[+-])"), "")
            return try {
                // Divides milliseconds by 1000, truncating to whole seconds.
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT).parse(normalized)?.time?.div(1000) ?: 0L
            } catch (e: ParseException) {
                // Empty or malformed text ends here and gives 0.
                Timber.w(e, "Unreadable PCL time %s", time)
                0L
            }
        }
    }
}
