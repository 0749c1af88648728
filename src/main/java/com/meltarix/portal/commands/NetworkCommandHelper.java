/*
 * Both entry points log the failure as a warning and then walk the cause chain of the
 * RequestException, outermost first. The first host-lookup, no-route or login failure found
 * decides the result, so an outer LoginException wins over a deeper UnknownHostException.
 */
package com.meltarix.portal.commands;

import com.meltarix.portal.android.lib.LoginException;
import com.meltarix.portal.android.lib.RequestException;
import com.meltarix.portal.android.lib.commands.CommandException;

import java.net.NoRouteToHostException;
import java.net.UnknownHostException;

import timber.log.Timber;

/**
 * Turns the {@link RequestException} of a network call into the {@link CommandException} that the
 * commands report: no network, a failed login (permanent) or another, retryable failure.
 */
public final class NetworkCommandHelper {

    private NetworkCommandHelper() {
    }

    /**
     * Declared void but never returns normally, which lets a caller end a catch block with it.
     */
    public static void handleRequestException(RequestException exception) throws CommandException {
        throw convertRequestException(exception);
    }

    public static CommandException convertRequestException(RequestException exception) {
        Timber.w(exception, "Request failed");
        Throwable cause = exception.getCause();
        while (cause != null) {
            if (cause instanceof UnknownHostException || cause instanceof NoRouteToHostException) {
                return new NoNetworkCommandException("No network: " + exception.getMessage(), exception);
            }
            if (cause instanceof LoginException) {
                return new QueueException("Login failed: " + exception.getMessage(), true, exception);
            }
            cause = cause.getCause();
        }
        // No known cause was found, so the failure is retryable. A null message becomes the text
        // "null" through String.valueOf.
        return new QueueException(String.valueOf(exception.getMessage()), false, exception);
    }
}
