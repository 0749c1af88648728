/*
 * Lets a module query and trigger the host's app lock. isModuleAllowedToConfigureLockScreen tells
 * whether the module may change the lock's configuration.
 */
package com.meltarix.portal.android.lib.moduleintegrator.host;

import android.app.Activity;

/**
 * The host's app lock (PIN or biometrics).
 */
public interface LockScreen {

    boolean isLockConfigured();

    boolean isModuleAllowedToConfigureLockScreen();

    /**
     * Marks the app as locked.
     */
    void lockApp();

    /**
     * Shows the lock screen over the given activity.
     */
    void callLockScreen(Activity activity);
}
