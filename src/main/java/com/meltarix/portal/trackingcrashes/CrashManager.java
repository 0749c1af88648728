package com.meltarix.portal.trackingcrashes;

public interface CrashManager {
    /**
     * this methods takes care of registering the crash manager, so that crashes of the app get reported.
     */
    void register();

    /**
     * Stops crash reporting for this manager's strategy; the config block calls it on the
     * previously active manager before a different type is registered.
     */
    void deregister();

    void addBreadcrumb(GenericBreadcrumb genericPayload);

    /**
     * returns the device identifier
     *
     * @return the device identifier
     */
    String getDeviceIdentifier();

    /**
     * True when the last recorded fatal crash lies within the given number of milliseconds before
     * now.
     */
    boolean hasCrashedSince(long countOfMilliSeconds);

    /**
     * submits handled error messages to sentry
     *
     * @param throwable        the throwable to be send
     * @param crashDescription special description to be sent with the exception
     */
    void submitHandledCrash(final Throwable throwable, final String crashDescription);

}
