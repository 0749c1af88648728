package com.meltarix.portal.android.onlinestorage.activity;

import android.content.Intent;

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
        return Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_PICK.equals(action);
    }

    /**
     * Shows the navigation drawer's indicator instead of the up arrow; the file lists without a
     * drawer ignore it.
     */
    public void setDrawerIndicatorEnabled(boolean drawerIndicatorEnabled) {
    }
}
