/*
 * Hosts PGPEnterCodeFragment in the single fragment container and acts as its callback. Once the
 * fragment reports synced keys, onPgpKeysSynced looks up the account by the id read in onCreate.
 * It then turns PGP and PGP sync on, saving through the injected executor.
 */
package com.meltarix.portal.ui.pgp.setup;

import android.os.Bundle;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.ui.BaseActivity;

import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import de.web.mobile.android.mail.R;
import timber.log.Timber;

/**
 * Sets PGP up for one account (extra "accountIDKey"): the user enters the code of the key safe in
 * {@link PGPEnterCodeFragment}, the private keys are synced from the server, and PGP is switched on
 * for the account. Ends with RESULT_OK once PGP is on; a cancelled setup ends with RESULT_CANCELED.
 */
public class PGPSetupActivity extends BaseActivity implements PGPEnterCodeFragment.Callback {

    public static final String EXTRA_ACCOUNT_ID = "accountIDKey";

    @Inject
    ExecutorService executorService;

    @Inject
    Preferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withfragmentcontainer);
        ComponentProvider.getApplicationComponent().inject(this);
        // A missing extra gives -1, which is passed on to the fragment unchanged. onPgpKeysSynced
        // later finishes early when no account exists for the id.
        accountId = getIntent().getLongExtra(EXTRA_ACCOUNT_ID, -1L);
        setTitle(R.string.pgp_setup_title);
        // Set first, so leaving by back, by up navigation or for an unknown account reports
        // RESULT_CANCELED. Only onPgpKeysSynced replaces it.
        setResult(RESULT_CANCELED);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, PGPEnterCodeFragment.newInstance(accountId), PGPEnterCodeFragment.TAG)
                    .commit();
        }
    }

    @Override
    public void onPgpKeysSynced() {
        final Account account = preferences.getAccount(accountId);
        if (account == null) {
            Timber.w("PGP setup for an account that no longer exists");
            finish();
            return;
        }
        // Saving writes to the account database, so it runs off the main thread.
        executorService.execute(() -> {
            account.setPgpEnabled(true);
            account.setPgpSyncEnabled(true);
            account.save(preferences);
        });
        // The result is set and the activity finishes without waiting for the background save, so
        // the caller can get RESULT_OK before the account is written.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Only finishes, so the result stays RESULT_CANCELED from onCreate.
        finish();
        return true;
    }

    @Override
    public String getScreenName() {
        return "pgp_setup";
    }
}
