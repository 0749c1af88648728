package com.meltarix.portal.helper.refresh

/**
 * Refreshes some mails (a folder, an account, all accounts) from the server.
 */
fun interface MailRefresher {
    /**
     * @return whether the refresh was started
     */
    fun refresh(): Boolean
}
