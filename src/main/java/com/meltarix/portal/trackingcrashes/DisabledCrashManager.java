package com.meltarix.portal.trackingcrashes;

import timber.log.Timber;

/**
 * This class realizes the disabled strategy of the CrashManager
 */
public class DisabledCrashManager implements CrashManager {

    @Override
    public void register() {
        Timber.i("Registering DisabledCrashManager");
        // Logs an uncaught exception, with no report sent, then passes it on to the earlier
        // default handler.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Timber.e(throwable, "App crashed");
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, throwable);
            }
        });
    }

    @Override
    public void deregister() {
        // Leaves the handler installed by register in place.
        Timber.i("Deregister DisabledCrashManager");
    }

    @Override
    public void addBreadcrumb(final GenericBreadcrumb genericPayload) {
        // do nothing
    }

    @Override
    public String getDeviceIdentifier() {
        // This strategy has no device identifier; callers must handle null.
        return null;
    }

    @Override
    public boolean hasCrashedSince(final long countOfMilliSeconds) {
        // No crash times are recorded, so this is always false.
        return false;
    }

    @Override
    public void submitHandledCrash(final Throwable throwable, final String crashDescription) {
        // do nothing
    }

}
