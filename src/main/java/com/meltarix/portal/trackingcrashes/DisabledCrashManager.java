package com.meltarix.portal.trackingcrashes;

import timber.log.Timber;

/**
 * This class realizes the disabled strategy of the CrashManager
 */
public class DisabledCrashManager implements CrashManager {

    @Override
    public void register() {
        Timber.i("Registering DisabledCrashManager");
        // Replaces any earlier default handler so an uncaught exception is only logged, with no
        // report sent.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> Timber.e(throwable, "App crashed"));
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
