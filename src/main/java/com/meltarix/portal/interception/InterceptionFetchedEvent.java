/*
 * Immutable carrier of one fetched interception: the owning account, the page URL and the token's
 * issue time in milliseconds, all set in the constructor.
 */
package com.meltarix.portal.interception;

/**
 * An interception page was fetched for an account; posted sticky on the event bus so that the
 * visible screen shows it. The page's one-time token stays valid for a while after
 * {@link #getOttTimestamp()}.
 */
public class InterceptionFetchedEvent {

    private final String accountUuid;
    private final String interceptionUrl;
    /**
     * Pass this to InterceptionController.isInterceptionOttAlive to know whether the page can
     * still be opened.
     */
    private final long ottTimestamp;

    public InterceptionFetchedEvent(String accountUuid, String interceptionUrl, long ottTimestamp) {
        this.accountUuid = accountUuid;
        this.interceptionUrl = interceptionUrl;
        this.ottTimestamp = ottTimestamp;
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    public String getInterceptionUrl() {
        return interceptionUrl;
    }

    public long getOttTimestamp() {
        return ottTimestamp;
    }
}
