/*
 * Always built as non-permanent, so the queue retries it. NetworkCommandHelper creates it for
 * host-lookup and no-route failures.
 */
package com.meltarix.portal.commands;

/**
 * A command could not reach the server because the device has no network; worth retrying once
 * it is back.
 */
public class NoNetworkCommandException extends QueueException {

    public NoNetworkCommandException(String message) {
        super(message, false);
    }

    public NoNetworkCommandException(String message, Throwable cause) {
        super(message, false, cause);
    }
}
