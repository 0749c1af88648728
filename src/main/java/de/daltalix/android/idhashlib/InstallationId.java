/*
 * Returns a random UUID string for this installation. It is created on the first call, stored in
 * the private "idhashlib" preferences, and read back on every later call.
 */
package de.daltalix.android.idhashlib;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id of this installation, made on first use and kept until the app is removed.
 */
public final class InstallationId {

    private static final String PREFERENCES = "idhashlib";
    private static final String KEY_INSTALLATION_ID = "installationId";

    private InstallationId() {
    }

    /**
     * Synchronized so that two threads calling at the same time cannot both see null and each
     * store a different UUID. apply() writes to disk in the background, but later reads in this
     * process see the new value right away.
     */
    public static synchronized String getInstallationId(final Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(KEY_INSTALLATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_INSTALLATION_ID, id).apply();
        }
        return id;
    }
}
