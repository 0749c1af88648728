/*
 * Decides whether a failed operation's retry should wait for connectivity by checking the
 * exception's cause. Login errors, connect failures and connect timeouts give false; other socket
 * timeouts and unrecognised causes give true; request exceptions are unwrapped and checked again.
 */
package com.meltarix.portal.queue

import com.meltarix.portal.android.lib.LoginException
import com.meltarix.portal.android.lib.RequestException

import java.net.ConnectException
import java.net.SocketTimeoutException

object OperationHelper {

    fun shouldScheduleForInternet(e: Exception): Boolean {
        // Only the cause is examined, never e itself, so a null cause passes every check and
        // yields true.
        return checkException(e.cause)
    }

    private fun checkException(cause: Throwable?): Boolean {
        if (cause is LoginException) return false
        if (cause is ConnectException) return false
        if (cause is SocketTimeoutException) {
            if(isConnectionTimeOut(cause)) return false
            return true
        }

        if (cause is RequestException) {
            return checkException(cause.cause)
        }
        return true
    }
    /**
     * Whether the timeout happened while establishing the connection.
     * **/
    private fun isConnectionTimeOut(cause: SocketTimeoutException): Boolean {
        return cause.message?.let {
            it.contains("connect timed out") || it.contains("failed to connect to")
        }?: false
    }
}
