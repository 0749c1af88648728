/*
 * Holds one process-wide switch, read with getEnabled and changed with setEnabled, that starts out
 * false.
 */
package de.daltalix.android.idhashlib;

/**
 * Whether the device's hardware ids (not only the installation id) may be hashed into the
 * request data. Off unless switched on.
 */
public final class DeviceIds {

    /**
     * Marked volatile so that a value set on one thread is seen by readers on every other thread.
     * The field is never written anywhere else, so it stays false until setEnabled(true) is
     * called.
     */
    private static volatile boolean enabled;

    private DeviceIds() {
    }

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(final boolean enable) {
        enabled = enable;
    }
}
