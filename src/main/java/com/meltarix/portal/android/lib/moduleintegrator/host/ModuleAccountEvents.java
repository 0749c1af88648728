package com.meltarix.portal.android.lib.moduleintegrator.host;

import android.app.Activity;

import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount;

/**
 * Account events that a module reports to the host.
 */
public interface ModuleAccountEvents {

    /**
     * The module's token for the account no longer works; the host asks for new credentials.
     *
     * @param errorType the ordinal of the module's error type
     */
    void onTokenExpired(Activity activity, HostAccount account, int errorType);
}
