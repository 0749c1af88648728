package com.meltarix.portal.android.onlinestorage.modules;

/**
 * The build type of the host app, which FileModule sets when the module is created.
 */
public final class HostBuildConfig {

    private static volatile boolean isDebug;

    private HostBuildConfig() {
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }
}
