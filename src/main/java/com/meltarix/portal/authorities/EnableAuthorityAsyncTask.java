/*
 * Turns sync of one authority on for the system account by running updateSyncEnabled(account,
 * true) through the base task.
 */
package com.meltarix.portal.authorities;

import android.accounts.Account;
import android.content.Context;

import com.meltarix.portal.helper.Lazy;

/**
 * Switches sync of an authority on for the system account. The account is resolved (and created if
 * needed) only in the background.
 */
public class EnableAuthorityAsyncTask extends AbstractAuthorityAsyncTask {

    public EnableAuthorityAsyncTask(Context context, Lazy<Account> androidAccount) {
        // The account is read only when the operation runs, off the main thread.
        super(context, setup -> setup.updateSyncEnabled(androidAccount.get(), true));
    }
}
