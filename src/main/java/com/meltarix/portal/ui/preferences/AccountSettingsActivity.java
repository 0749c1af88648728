/*
 * Hosts the account settings fragment for the account whose id arrives in the launch intent, and
 * drives account deletion. The delete menu item opens a confirmation dialog, the confirmation
 * callback asks the view model to delete, and the view model's progress events show a progress
 * dialog and then close the screen. The fragment is added only on first creation, with a
 * saved-state marker telling recreations apart. Each resume makes a tracking call for the account.
 */
package com.meltarix.portal.ui.preferences;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.android.mail.compose.ui.dialog.ProgressDialogFragment;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.ui.dialog.ConfirmDeleteAccountDialogFragment;
import com.meltarix.portal.ui.preferences.viewmodel.AccountSettingsViewModel;
import com.meltarix.portal.ui.preferences.viewmodel.AccountSettingsViewModelFactory;
import com.meltarix.portal.util.viewmodel.EventObserver;

import javax.inject.Inject;

import de.web.mobile.android.mail.R;

/**
 * Describes an activity that hosts the {@link AccountSettingsFragment}.
 *
 * @see BaseMaterialSettingsActivity
 */
public class AccountSettingsActivity extends BaseMaterialSettingsActivity
        implements ConfirmDeleteAccountDialogFragment.AccountDeletionConfirmationListener {

    public static final String ANALYTICS_SCREEN_NAME_ACCOUNT_SETTINGS = "account_settings";

    public static final String NO_MATCHING_ACCOUNT = "no_matching_account";

    /**
     * A flag to indicate whether screen orientation is currently being changed.
     */
    private static final String ROTATION = "screen_rotating";

    /**
     * The value associated with the rotation key.
     */
    private static final int ROTATION_VALUE = 5;

    /**
     * Taken from the ACCOUNT_UUID extra if present, else from the uuid extra; it stays null if
     * neither is set, and null is then passed on to the fragment and the view model.
     */
    String accountUuid;

    /**
     * After a recreation this holds a new instance that is never added, because the restored
     * fragment is the one shown; the isAdded check in onActivityResult skips it in that case.
     */
    AccountSettingsFragment fragment;

    @Inject
    AccountSettingsViewModelFactory viewModelFactory;

    private AccountSettingsViewModel viewModel;

    /**
     * Set only when a deletion starts in this activity instance; after a recreation it is null,
     * and the finish path then skips the dismiss.
     */
    private ProgressDialogFragment progressDialogFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withfragmentcontainer);

        ComponentProvider.getApplicationComponent().inject(this);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(AccountSettingsViewModel.class);

        if (getIntent().hasExtra("ACCOUNT_UUID")) {
            accountUuid = getIntent().getStringExtra("ACCOUNT_UUID");
        } else if (getIntent().hasExtra("uuid")) {
            accountUuid = getIntent().getStringExtra("uuid");
        }

        setupToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fragment = AccountSettingsFragment.newInstance(accountUuid);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // onSaveInstanceState always stores ROTATION_VALUE, so a restored bundle normally carries
        // it and the fragment restored by the fragment manager is kept; a bundle without the key
        // reads 0 and gets a fresh fragment.
        if (savedInstanceState != null) {
            int rotation = savedInstanceState.getInt(ROTATION);
            if (rotation != ROTATION_VALUE) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, fragment)
                        .commit();
            }
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        }
        observeLiveData();
    }

    private void observeLiveData() {
        viewModel.getAccountDeletionProgress()
                .observe(this, new EventObserver<>(this::accountDeletionProgress));
    }

    /**
     * True means deletion has started and a progress dialog is shown; false means it has ended, so
     * the dialog is dismissed if this instance showed it and the activity finishes either way.
     */
    private void accountDeletionProgress(boolean isProgressInProgress) {
        if (isProgressInProgress) {
            progressDialogFragment = ProgressDialogFragment
                    .newInstance(R.string.account_settings_deleting_account);
            progressDialogFragment.show(getSupportFragmentManager(), "progressdialog");
        } else {
            if (progressDialogFragment != null) {
                progressDialogFragment.dismiss();
            }
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(ROTATION, ROTATION_VALUE);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, including returns from other screens, with the id that may be
        // null.
        viewModel.trackPi(accountUuid);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.account_settings_options, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The superclass result is ignored and true is always returned, so every item counts as
        // handled.
        super.onOptionsItemSelected(menuItem);

        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.delete) {
            // An unknown id yields no account and no confirmation dialog; confirming the dialog
            // reaches onAccountDeletionConfirmed below, since this activity implements the
            // dialog's listener.
            Account account = ComponentProvider.getApplicationComponent().getPreferences()
                    .getAccount(accountUuid);
            if (account != null) {
                ConfirmDeleteAccountDialogFragment dialogFragment = ConfirmDeleteAccountDialogFragment
                        .newInstance(account.getUuid(), account.getName());
                dialogFragment.show(getSupportFragmentManager(), "dialog_delete_account");
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the fragment only while it is attached.
        if (fragment != null && fragment.isAdded()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String getScreenName() {
        return ANALYTICS_SCREEN_NAME_ACCOUNT_SETTINGS;
    }

    @Override
    public void onAccountDeletionConfirmed(String accountUUID) {
        viewModel.deleteAccount(accountUUID);
    }
}
