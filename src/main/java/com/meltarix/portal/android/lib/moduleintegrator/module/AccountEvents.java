/*
 * Callbacks to a module when an account is added, deleted or selected, or when its token is
 * refreshed.
 */
package com.meltarix.portal.android.lib.moduleintegrator.module;

import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount;

/**
 * Account changes in the host that a module follows.
 */
public interface AccountEvents {

    void onAccountDeleted(HostAccount account);

    void onAccountAdded(HostAccount account);

    void onAccountSelected(HostAccount account);

    void onTokenRefreshed(HostAccount account);
}
