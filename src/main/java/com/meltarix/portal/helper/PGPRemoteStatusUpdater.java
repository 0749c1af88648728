/*
 * Keeps an account's PGP flags in step with two sources. migrateSettings copies the enabled,
 * key-sync and possible flags once from the account provider's stored row into the Account and
 * marks it migrated, so later calls skip it. checkIfPGPEnabled asks the mail server for the
 * account's PAC and, when it carries a PGP account id, fetches the remote PGP settings and saves
 * the resulting flags. Failures are logged rather than thrown: migrateSettings catches any
 * Exception, checkIfPGPEnabled only its three listed exceptions.
 */
package com.meltarix.portal.helper;

import android.database.Cursor;
import android.text.TextUtils;

import com.meltarix.android.pgp.trinity.TrinityPGPServiceController;
import com.meltarix.android.pgp.trinity.rest.data.PGPSettings;
import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.AccountUnavailableException;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.LoginException;
import com.meltarix.portal.android.lib.RequestException;
import com.meltarix.portal.android.lib.rest.PacExposer;
import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.database.providers.clients.AccountProviderClient;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.network.MailCommunicator;
import com.meltarix.portal.network.MailCommunicatorProvider;

import timber.log.Timber;

public class PGPRemoteStatusUpdater {

    private final MailCommunicatorProvider mailCommunicatorProvider;
    private final AccountProviderClient accountProviderClient;
    private final Preferences preferences;

    public PGPRemoteStatusUpdater(MailCommunicatorProvider mailCommunicatorProvider,
                                  AccountProviderClient accountProviderClient,
                                  Preferences preferences) {
        this.mailCommunicatorProvider = mailCommunicatorProvider;
        this.accountProviderClient = accountProviderClient;
        this.preferences = preferences;
    }

    public void migrateSettings(Account account) {
        Cursor pgpOldStatusCursor = null;
        try {
            pgpOldStatusCursor = accountProviderClient.getAccount(account.getUuid());
            // All three must hold: a cursor came back, it has a first row, and the account is not
            // yet migrated. Otherwise the account is left unchanged.
            if (pgpOldStatusCursor != null && pgpOldStatusCursor.moveToFirst() && !account.isMigratedFromAccountProviderClient()) {
                // Each column stores 1 for true; any other value, including 0, gives false.
                account.setPgpEnabled(pgpOldStatusCursor.getLong(pgpOldStatusCursor
                        .getColumnIndex("pgpenabled")) == 1);
                account.setPgpSyncEnabled(pgpOldStatusCursor.getLong(pgpOldStatusCursor
                        .getColumnIndex("pgpkeysync")) == 1);
                account.setPgpPossible(pgpOldStatusCursor.getLong(pgpOldStatusCursor
                        .getColumnIndex("pgppossible")) == 1);
                // Setting this flag before saving makes the copy a one-time step. This save passes
                // false as its second argument, while the save after a remote update passes true.
                account.setMigratedFromAccountProviderClient(true);
                account.save(preferences, false);
            }
        } catch (Exception e) {
            Timber.d(e, "Seems like we already migrated");
        } finally {
            // The cursor is closed on every path, including when an exception was caught.
            Io.closeQuietly(pgpOldStatusCursor);
        }
    }

    public void checkIfPGPEnabled(final Account account) {
        try {

            MailCommunicator mailCommunicator = mailCommunicatorProvider.getMailCommunicator(account.getUuid());

            PacExposer pacExposer = mailCommunicator.requestPAC();

            // The id must be non-empty and must not be the literal text "null", which counts as
            // absent.
            if (pacExposer != null && !TextUtils.isEmpty(pacExposer.getPgpAccountId())
                    && !"null".equals(pacExposer.getPgpAccountId())) {
                requestAndUpdatePgpSettings(account);
            }

        } catch (AccountUnavailableException e) {
            Timber.w(e, "Was not able to get a mail communicator");
        } catch (LoginException e) {
            Timber.w(e, "Was not able to login");
        } catch (RequestException e) {
            Timber.w(e, "Unable to get context");
        }
    }

    /**
     * Obtains its own MailCommunicator again, so it needs only the account's uuid.
     */
    private void requestAndUpdatePgpSettings(Account account) {
        try {
            MailCommunicator mailCommunicator =
                    mailCommunicatorProvider.getMailCommunicator(account.getUuid());
            PGPSettings pgpSettings = new TrinityPGPServiceController(ComponentProvider.getApplicationComponent().getApplicationContext(),
                    mailCommunicator.createPgpNetworkCommunicator())
                    .checkIfPGPSynEnabled();

            // A non-null result turns key sync on and copies whether the private key safe is
            // active into pgpPossible; pgpEnabled is not touched. A null result leaves the account
            // unsaved.
            if (pgpSettings != null) {
                account.setPgpSyncEnabled(true);
                account.setPgpPossible(pgpSettings.isPrivateKeySafeActive());
                account.save(ComponentProvider.getApplicationComponent().getPreferences(), true);
            }

        } catch (RequestException | AccountUnavailableException e) {
            Timber.w(e, "Error while requesting pgp settings");
        }
    }
}
