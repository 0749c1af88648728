/*
 * On every resume, after the base class's update check, counts the manager's accounts. When none
 * are left, it starts the host's login intent and finishes itself.
 */
package com.meltarix.portal.android.onlinestorage.activity;

import android.content.Intent;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider;


/**
 * An activity that only makes sense with a cloud account: when the last account is gone it goes to
 * the login instead, unless the activity handles that itself ({@link #canRedirectToLogin()}).
 */
public class AccountStateAwareActivity extends BaseActivity {

    /**
     * The injected manager, or the application's one when this activity was not injected.
     */
    protected OnlineStorageAccountManager requireAccountManager() {
        // Covers activities whose injector did not run; the application's manager is then kept in
        // the field for later calls.
        if (accountManager == null) {
            accountManager = ComponentProvider.getApplicationComponent().getOnlineStorageAccountManager();
        }
        return accountManager;
    }

    /**
     * Whether this activity is left for the login when no account is there.
     */
    public Boolean canRedirectToLogin() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Boolean.TRUE.equals treats a null returned by an override as no, so only an explicit
        // true redirects.
        if (requireAccountManager().getListOfAccounts().isEmpty() && Boolean.TRUE.equals(canRedirectToLogin())) {
            Intent loginIntent = ComponentProvider.getApplicationComponent().getHostApi().getLoginActivityIntent();
            startActivity(loginIntent);
            // finish removes this activity, so going back from the login does not return to it.
            finish();
        }
    }
}
