/*
 * Holds one process-wide switch that login and request code read through static calls.
 */
package com.meltarix.portal.android.lib;

/**
 * Switches of the login and request logic.
 */
public final class LoginLogicConfig {

    /**
     * Volatile, so other threads see a change at once.
     */
    private static volatile boolean blockHttp;

    private LoginLogicConfig() {
    }

    /**
     * When set, requests over plain HTTP are refused (RequestsInterceptor answers 400).
     */
    public static void setBlockHttp(final boolean block) {
        blockHttp = block;
    }

    public static boolean shouldBlockHttp() {
        return blockHttp;
    }
}
