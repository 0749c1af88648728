/*
 * Keeps at most one attention message in a private SharedPreferences file, storing priority and
 * type as enum ordinals plus the id and expiration. On read, the message is rebuilt only when all
 * four values are present. The getters read the file on every access, so they reflect the latest
 * edit. A dismiss request for the stored id wipes the file and then notifies the listener.
 */
package com.meltarix.portal.modules

import android.content.Context
import androidx.core.content.edit

import com.meltarix.portal.android.lib.moduleintegrator.module.model.AttentionMessage
import com.meltarix.portal.android.lib.moduleintegrator.module.model.AttentionMessage.Priority
import com.meltarix.portal.android.lib.moduleintegrator.module.model.AttentionMessage.Type

class AttentionMessageSharedPreferences(context: Context) {
    companion object {
        private const val ALERT_MESSAGE_PREFS = "alert_message_prefs"
        private const val PREF_ID = "pref_id"
        private const val PREF_EXPIRATION_DATE = "pref_experation_date"
        private const val PREF_TYPE = "pref_type"
        private const val PREF_PRIORITY = "pref_priority"
        private const val PREF_DEBUG_NEWS = "pref_debug_news"
    }

    /**
     * Called only after a dismiss request for the current id has cleared the stored data; if it is
     * null, nobody is told.
     */
    var listener: AttentionMessageSharedPreferencesListener? = null
    private val currentAttentionMessageId: Int
        get() = pref.getInt(PREF_ID, -1)
    val currentAttentionMessageExpiration: Long
        get() = pref.getLong(PREF_EXPIRATION_DATE, -1)
    val currentAttentionMessageType: Type?
        get() {
            // The stored int is the ordinal written by saveAttentionMessage, so reordering Type
            // would map saved messages to other types; -1 means no type is saved.
            val type = pref.getInt(PREF_TYPE, -1)
            return if (type != -1) {
                Type.values()[type]
            } else null
        }
    /**
     * Declared after the getters, but they read it only when called, so this initialization order
     * causes no problem.
     */
    private val pref = context.getSharedPreferences(ALERT_MESSAGE_PREFS, Context.MODE_PRIVATE)

    val debugNewsBadgeMode: Boolean
        get() = false

    fun activateDebugNewsBadgeMode(checked: Boolean) {
        pref.edit {
            putBoolean(PREF_DEBUG_NEWS, checked)
        }
    }

    fun clearAttentionMessage() {
        pref.edit {
            remove(PREF_ID)
            remove(PREF_TYPE)
            remove(PREF_EXPIRATION_DATE)
            remove(PREF_PRIORITY)
        }
    }

    fun getAttentionMessage(): AttentionMessage? {
        val type = currentAttentionMessageType
        val id = currentAttentionMessageId
        val invalidPriority = -1
        val expirationDate = currentAttentionMessageExpiration
        val attentionMessage: AttentionMessage?
        val priority = pref.getInt(PREF_PRIORITY, -1)
        // -1 marks a missing value for every key, so a message saved with id -1 or expiration -1
        // reads back as null; the priority ordinal indexes Priority.values() the same way type
        // does.
        if (priority != invalidPriority && type != null && id != -1 && expirationDate != -1L) {
            attentionMessage = AttentionMessage(
                Priority.values()[priority],
                type,
                id,
                expirationDate
            )
        } else {
            attentionMessage = null
        }
        return attentionMessage
    }

    fun requireDismissAttentionMessage(id: Int) {
        hideAttentionMessage(id)
    }

    fun saveAttentionMessage(attentionMessage: AttentionMessage) {
        pref.edit {
            putInt(PREF_PRIORITY, attentionMessage.priority.ordinal)
            putInt(PREF_TYPE, attentionMessage.type.ordinal)
            putInt(PREF_ID, attentionMessage.id)
            putLong(PREF_EXPIRATION_DATE, attentionMessage.expirationDate)
        }
    }

    private fun hideAttentionMessage(identifier: Int) {
        if (currentAttentionMessageId != -1 && currentAttentionMessageId == identifier) {
            pref.edit {
                // Removes every key in the file, not only the four message keys that
                // clearAttentionMessage removes.
                clear()
            }
            listener?.onAttentionMessageDismissRequired()
        }
    }
}
