/*
 * Lists the operations that track-and-trace hands back to its host, which supplies them through
 * TrackAndTraceModule.init. These cover a mail's favourite state, deleting and restoring mails by
 * uid, and fetching and storing mails by uid. The host also supplies a per-account network
 * communicator, which may throw on request or login failure.
 */
package com.meltarix.portal.android.mail.trackandtrace

import com.meltarix.portal.android.lib.LoginException
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.mail.trackandtrace.network.TrackAndTraceCommunicator

interface TrackAndTraceModuleAdapter {
    fun setFavoriteState(accountId: Long, mailId: Long, newFavoriteState: Boolean)
    fun deleteMailsByUid(accountId: Long, mailUids: List<String>)
    fun undoMailDeletion(accountId: Long, mailUids: List<String>, previouslyStarredMailUids: List<String>)
    fun searchAndPersistMailsByUids(mailUids: List<String>, accountUid: String)
    @Throws(RequestException::class, LoginException::class)
    fun getTrackAndTraceCommunicator(accountUid: String): TrackAndTraceCommunicator
}
