/*
 * A screen-level callback for a newly selected account, reached through
 * ModuleFragmentApi.getAccountEventListener.
 */
package com.meltarix.portal.android.lib.moduleintegrator.module;

import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount;

/**
 * Account changes that a module's screen follows.
 */
public interface AccountUiEvents {

    void onAccountSelected(HostAccount account);
}
