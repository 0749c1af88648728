/*
 * Builds the intent that opens HostActivity on a given account and folder, with a flag marking
 * whether a notification launched it. CLEAR_TOP with SINGLE_TOP makes an existing HostActivity in
 * the task receive the intent as a new one instead of stacking a copy. The extra keys must match
 * what the receiver reads.
 */
package com.meltarix.portal.helper;

import android.content.Context;
import android.content.Intent;

import com.meltarix.portal.ui.HostActivity;

public final class IntentBuilder {

    //do not instantiate
    private IntentBuilder() { }

    public static Intent createIntentOpenFromIntentOrWidget(Context context, long accountId, long folderServerId, boolean isFromNotification) {
        Intent startIntent = new Intent(Intent.ACTION_VIEW, null, context, HostActivity.class);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startIntent.putExtra("MailListFragment.AccountId", accountId);
        startIntent.putExtra("MailListFragment.FolderId", folderServerId);
        startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        startIntent.putExtra("FROM_NOTIFICATION", isFromNotification);
        return startIntent;
    }
}
