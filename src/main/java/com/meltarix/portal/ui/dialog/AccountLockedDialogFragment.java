/*
 * Builds a locked-account dialog on GenericDialogFragment from string resources and keeps the
 * brand number in its arguments. A tap on the positive button asks the system to view a link read
 * from a string resource.
 */
package com.meltarix.portal.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meltarix.portal.android.mail.dialog.GenericDialogFragment;

import de.web.mobile.android.mail.R;

import timber.log.Timber;

/**
 * Tells that the account is locked by the mail service; the positive button opens the service's
 * page for unlocking it.
 */
public class AccountLockedDialogFragment extends GenericDialogFragment {
    private static final String BRAND = "brand";

    public static AccountLockedDialogFragment newInstance(final int brand, final Context context) {
        AccountLockedDialogFragment dialog = new AccountLockedDialogFragment();
        Bundle args = getGenericArgsBundle(
                context.getString(R.string.app_name),
                context.getString(R.string.account_setup_account_locked_error_message),
                context.getString(R.string.account_setup_account_locked_action),
                context.getString(R.string.close),
                true
        );
        // The brand is stored beside the generic arguments only so that the failure log below can
        // name it.
        args.putInt(BRAND, brand);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void onPositiveButtonClicked() {
        super.onPositiveButtonClicked();
        // super runs first, so the base class still handles the click before the view intent is
        // sent.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.mobileAbuseRedirectLink)));
        // When no installed app can view the link, startActivity throws ActivityNotFoundException;
        // catching and logging it keeps the tap from crashing the app.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.w(e, "No browser to unlock the account of brand %d", requireArguments().getInt(BRAND));
        }
    }
}
