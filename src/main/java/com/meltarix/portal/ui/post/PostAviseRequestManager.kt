package com.meltarix.portal.ui.post

import com.meltarix.portal.network.MailCommunicatorProvider
import com.meltarix.portal.ui.post.PostAviseUserState.TAN_REQUESTED
import com.meltarix.portal.ui.post.PostAviseUserState.TAN_REQUESTED_SHOW_REMINDER
import com.meltarix.portal.ui.post.PostAviseUserState.TAN_VERIFIED
import com.meltarix.portal.ui.post.PostAviseUserState.UNKNOWN
import com.meltarix.portal.ui.post.exception.PostAviseException

/**
 * Class which does the requests to the Backend
 */
class PostAviseRequestManager(
    private val mailCommunicatorProvider: MailCommunicatorProvider
) {

    /**
     * request the current postAviseStatus of an account
     *
     * @param accountUuid the account for which the request should be sent
     */
    fun getPostAviseStatus(accountUuid: String): PostAviseUserState {
        val mailCommunicator = mailCommunicatorProvider.getMailCommunicator(accountUuid)
        val postAviseStatus = mailCommunicator.postAviseStatus

        // A non-2xx response throws here instead of falling back to UNKNOWN. Only a successful
        // call with an unexpected or missing state maps to UNKNOWN.
        if (!postAviseStatus.isSuccessful) {
            throw PostAviseException("Getting user state request isn't successful")
        }

        val result = postAviseStatus.body()
        // When the body is null, result?.state is null, which matches no stateId and falls through
        // to UNKNOWN.
        return when (result?.state) {
            // The reminder flag only matters while a TAN is requested and is ignored for every
            // other state.
            TAN_REQUESTED.stateId -> if (result?.showReminder == true) TAN_REQUESTED_SHOW_REMINDER else TAN_REQUESTED
            TAN_VERIFIED.stateId -> TAN_VERIFIED
            else -> UNKNOWN
        }
    }
}
