/*
 * PCLSQLiteDatabase implements it, and PclDatabaseProvider keeps one instance per database name,
 * in which the downloader replaces and deletes rows.
 */
package com.meltarix.android.pcl.persistance

import com.meltarix.android.pcl.model.PCLMessage

/**
 * The stored product communication messages of one module. Times are epoch seconds.
 */
interface PCLDatabase {

    /**
     * The messages valid at the given time that the user has not acted on, the important ones
     * first, then the newest.
     */
    fun getMessagesToDisplay(currentTime: Long): List<PCLMessage?>

    fun getMessagesByTag(tag: String): List<PCLMessage>

    fun getMessage(id: String): PCLMessage?

    fun getAllMessages(): List<PCLMessage>

    fun existsInDb(id: String?): Boolean

    /**
     * Inserts the message or replaces the stored one with the same id.
     */
    fun saveMessage(message: PCLMessage)

    fun deleteMessage(id: String?)

    /**
     * In PCLSQLiteDatabase these updates act on the stored row with the message's id; the passed
     * object itself is not changed.
     */
    fun updateUserAction(message: PCLMessage, userAction: String)

    fun incrementDisplayCount(message: PCLMessage)

    fun updateShownAt(message: PCLMessage, shownAt: Long)
}
