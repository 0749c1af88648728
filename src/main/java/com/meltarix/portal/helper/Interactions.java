/*
 * Launches the app's screens from a given Activity. Each static method builds an explicit Intent
 * for one target screen, fills its extras under string keys that the receiving screen reads, and
 * starts it. Only the message viewer is started for a result, using HostActivity's mail-view
 * request code, so the calling activity receives that result back.
 */
package com.meltarix.portal.helper;

import android.app.Activity;
import android.content.Intent;

import com.meltarix.portal.android.mail.login.tracking.Source;
import com.meltarix.portal.android.mail.login.view.LoginActivity;
import com.meltarix.portal.ui.HostActivity;
import com.meltarix.portal.ui.foldermanagement.FolderManagementActivity;
import com.meltarix.portal.ui.maildetails.MailViewActivity;
import com.meltarix.portal.ui.maillist.viewmodel.MailFilter;
import com.meltarix.portal.ui.preferences.AboutActivity;
import com.meltarix.portal.ui.preferences.AccountSettingsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Interactions {

    public static final String EXTRA_OPENED_FROM_INBOX = "opened_from_inbox";

    private Interactions() {
        super();
    }

    public static void startCreateNewAccount(Activity activity, Source source, Intent returnIntent) {
        Intent intent = LoginActivity.getIntent(activity, source);
        // The caller's intent travels nested inside the login intent as a Parcelable extra under
        // "return_intent".
        intent.putExtra("return_intent", returnIntent);
        activity.startActivity(intent);
    }

    public static void startAccountSettings(Activity activity, String accountUUID) {
        Intent intent = new Intent(activity, AccountSettingsActivity.class);
        intent.putExtra("ACCOUNT_UUID", accountUUID);
        activity.startActivity(intent);
    }

    public static void startAboutScreen(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

    public static void startFolderManagementForExpireDayChange(Activity activity, long accountId, long folderId) {
        Intent intent = new Intent(activity, FolderManagementActivity.class);
        intent.putExtra("FolderManagementActivity.accountId", accountId);
        intent.putExtra("FolderManagementActivity.editFolderId", folderId);
        activity.startActivity(intent);
    }

    public static void startViewMessage(final Activity activity, long accountId, long folderId, long messageId,
            String query, Set<MailFilter> mailFilters, final List<String> mailUuidsToShow,
            boolean notComingFromSearch) {
        Intent intent;

        // A null list picks folder mode, where the viewer gets folder, query and filters and finds
        // the messages itself. A non-null list gives it the exact message UUIDs instead and sends
        // no folder, query or filters.
        if (mailUuidsToShow == null) {
            intent = new Intent(activity, MailViewActivity.class);
            intent.putExtra("MailViewActivity.FolderId", folderId);
            intent.putExtra("MailViewActivity.AccountId", accountId);
            intent.putExtra("MailViewActivity.ClickedMailId", messageId);
            intent.putExtra("MailViewActivity.Query", query);
            // Filters travel as enum constant names. A null set still sends an empty list, so in
            // this mode the filters extra is always present.
            ArrayList<String> arrayList = new ArrayList<>();
            if (mailFilters != null) {
                for (MailFilter eachFilter : mailFilters) {
                    arrayList.add(eachFilter.name());
                }
            }
            intent.putStringArrayListExtra("MailViewActivity.Filters", arrayList);
        } else {
            intent = new Intent(activity, MailViewActivity.class);
            intent.putExtra("MailViewActivity.AccountId", accountId);
            intent.putExtra("MailViewActivity.ClickedMailId", messageId);
            // The copy into an ArrayList is needed because putStringArrayListExtra accepts only
            // that type, whatever List the caller passed.
            intent.putStringArrayListExtra("MailViewActivity.Uuids", new ArrayList<>(mailUuidsToShow));
            intent.putExtra("MailViewActivity.NOT_COMING_FROM_SEARCH_KEY", notComingFromSearch);
        }
        activity.startActivityForResult(intent, HostActivity.REQUEST_CODE_MAIL_VIEW);
    }
}
