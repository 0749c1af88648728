/*
 * Carries a command's failure. Because it is a RuntimeException, it passes through RxJava's
 * fromCallable and fromAction to the subscriber's error callback. The four constructors mirror
 * those of RuntimeException.
 */
package com.meltarix.portal.android.lib.commands;

/**
 * Thrown by a {@link Command} or {@link CompletableCommand} that could not complete. Unchecked: the
 * commands' Java callers (e.g. TextBodyDownloader) pass it on without declaring it.
 */
public class CommandException extends RuntimeException {

    public CommandException() {
        super();
    }

    public CommandException(String message) {
        super(message);
    }

    public CommandException(String message, Throwable cause) {
        super(message, cause);
    }

    public CommandException(Throwable cause) {
        super(cause);
    }
}
