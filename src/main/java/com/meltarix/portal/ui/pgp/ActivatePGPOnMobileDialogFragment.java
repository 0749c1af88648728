/*
 * Asks whether PGP should be set up for an account, using a dialog built by one of two factories
 * that store the account id, and optionally the mail and folder ids with an extra neutral button,
 * in the arguments bundle. onCreate injects dependencies and copies those ids into fields; without
 * an account id the dialog closes. The positive button records the account, tracks the choice,
 * adds PGPSetupFinishedFragment to the activity's back stack and then starts PGPSetupActivity for
 * a result. The negative button records, tracks and dismisses, while the neutral button opens the
 * stored mail.
 */
package com.meltarix.portal.ui.pgp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.android.mail.dialog.GenericDialogFragment;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.helper.Interactions;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.tracking.MailTrackerSections;
import com.meltarix.portal.ui.pgp.setup.PGPSetupActivity;

import de.web.mobile.android.mail.R;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Dialog shown to activate PGP on mobile.
 */
public class ActivatePGPOnMobileDialogFragment extends GenericDialogFragment {

    public static final String TAG = "ActivatePGPOnMobileDialogFragment";

    /**
     * Bundle key for the account id; onCreate treats its absence as a reason to dismiss.
     */
    public static final String ACCOUNT_ID_ARG = "ACCOUNT_ID";

    public static final String FOLDER_ID_ARG = "FOLDER_ID";

    public static final String MAIL_ID_ARG = "MAIL_ID";

    @Inject
    Tracker trackerHelper;

    @Inject
    Context context;

    private long accountId;

    /**
     * Set to -1 when the arguments lack it, as with the single-account factory, which also offers
     * no neutral button.
     */
    private long folderId;

    private long mailId;

    /**
     * Passed to the hosting activity's startActivityForResult, so the activity, not this fragment,
     * receives the setup result.
     */
    public static final int REQ_PGP_SETUP = 1010;

    /**
     * Builds the two-button variant; only the account id is stored, so folderId and mailId later
     * default to -1.
     */
    public static ActivatePGPOnMobileDialogFragment newInstance(long accountId, Context context) {
        ActivatePGPOnMobileDialogFragment fragment = new ActivatePGPOnMobileDialogFragment();

        int title = R.string.pgp_activate_dialog_title;
        int message = R.string.pgp_activate_dialog_text;
        int positiveButton = R.string.pgp_activate_dialog_enable;
        int negativeButton = R.string.pgp_activate_dialog_no;

        Bundle args = getGenericArgsBundle(title, message, positiveButton, negativeButton, true, context);

        args.putLong(ACCOUNT_ID_ARG, accountId);

        fragment.setArguments(args);

        return fragment;
    }


    /**
     * Builds the three-button variant, whose neutral button opens the mail; note the parameter
     * order is account, mail, folder.
     */
    public static ActivatePGPOnMobileDialogFragment newInstance(long accountId, long mailId, long folderId,
        Context context) {
        ActivatePGPOnMobileDialogFragment fragment = new ActivatePGPOnMobileDialogFragment();

        int title = R.string.pgp_activate_dialog_title;
        int message = R.string.pgp_activate_dialog_text;
        int positiveButton = R.string.pgp_activate_dialog_enable;
        int negativeButton = R.string.pgp_activate_dialog_no;
        int neutralButton = R.string.pgp_activate_dialog_open_mail;

        Bundle args = getGenericArgsBundle(title, message, positiveButton, negativeButton, neutralButton, true,
            context);

        args.putLong(ACCOUNT_ID_ARG, accountId);
        args.putLong(MAIL_ID_ARG, mailId);
        args.putLong(FOLDER_ID_ARG, folderId);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before any button handler, since they use trackerHelper.
        ComponentProvider.getApplicationComponent().inject(this);

        // With no arguments at all nothing is read and the ids keep their default 0.
        if (getArguments() != null) {

            if (getArguments().containsKey(ACCOUNT_ID_ARG)) {
                accountId = getArguments().getLong(ACCOUNT_ID_ARG);
                folderId = getArguments().getLong(FOLDER_ID_ARG, -1);
                mailId = getArguments().getLong(MAIL_ID_ARG, -1);
            } else {
                Timber.w("No account id found -> dismissing dialog");
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Loads the account from preferences and saves it back; if no account matches the id, nothing
     * is written.
     */
    private void saveAccountHasAskedForPGPActivation() {

        Account account = ComponentProvider.getApplicationComponent().getPreferences().getAccount(accountId);

        if (account != null) {
            account.save(ComponentProvider.getApplicationComponent().getPreferences());
        }
    }

    @Override
    protected void onNegativeButtonClicked() {
        saveAccountHasAskedForPGPActivation();
        trackerHelper.callTracker(accountId, MailTrackerSections.PGP_ACTIVATION_POPUP_CANCEL);
        dismissAllowingStateLoss();
    }

    @Override
    protected void onPositiveButtonClicked() {
        saveAccountHasAskedForPGPActivation();
        trackerHelper.callTracker(accountId, MailTrackerSections.PGP_ACTIVATION_POPUP_OK);

        Intent intent = new Intent(getActivity(), PGPSetupActivity.class);
        // The setup activity receives the account under the literal key accountIDKey.
        intent.putExtra("accountIDKey", accountId);
        // The fragment transaction is committed before the setup activity is started.
        createPGPSetupFinishedFragment();
        requireActivity().startActivityForResult(intent, REQ_PGP_SETUP);
    }

    private void createPGPSetupFinishedFragment() {
        // The fragment is added without a container and pushed on the back stack under the same
        // tag, so a back press removes it again.
        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();

        Fragment existingFragment = PGPSetupFinishedFragment.newInstance();
        ft.add(existingFragment, "PGPSetupFinishedFragment");

        ft.addToBackStack("PGPSetupFinishedFragment");
        ft.commit();
    }

    @Override
    protected void onNeutralButtonClicked() {
        // Opens the mail using the ids read in onCreate; the empty string and nulls fill the
        // remaining view options.
        Interactions.startViewMessage(getActivity(), accountId, folderId, mailId, "", null, null, false);
    }
}
