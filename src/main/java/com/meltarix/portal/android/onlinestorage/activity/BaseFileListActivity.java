/*
 * Adds to the parent's account check what every file list needs: whether another app is asking for
 * a file, the RestFS client of the selected account, and the list fragment found by its tag.
 */
package com.meltarix.portal.android.onlinestorage.activity;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.BaseResourceListFragment;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.RestFSClient;

/**
 * Base of the activities that show a list of the cloud's files, such as choosing the target of a
 * copy or upload, or picking a file for another app.
 */
public class BaseFileListActivity extends AccountStateAwareActivity {

    /**
     * True when another app asked for a file (get content or pick).
     */
    public boolean isGetContentMode() {
        String action = getIntent().getAction();
        // The comparison starts from the constants, so an intent without an action gives false
        // instead of failing.
        return Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_PICK.equals(action);
    }

    /**
     * Shows the navigation drawer's indicator instead of the up arrow; the file lists without a
     * drawer ignore it.
     */
    public void setDrawerIndicatorEnabled(boolean drawerIndicatorEnabled) {
    }

    /**
     * The cloud of the selected account; null before login.
     */
    @Nullable
    public RestFSClient getClient() {
        OnlineStorageAccount account = requireAccountManager().getSelectedAccount();
        // The client is built once per account object, so repeated calls for the same account
        // return the same client.
        return account != null ? account.getRestFsClient() : null;
    }

    /**
     * The resource list the activity shows, added under the tag "list"; null before it is added.
     */
    @Nullable
    public BaseResourceListFragment getContainerFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("list");
        // instanceof also rejects null, so a missing fragment and a fragment of another type both
        // give null.
        return fragment instanceof BaseResourceListFragment ? (BaseResourceListFragment) fragment : null;
    }
}
