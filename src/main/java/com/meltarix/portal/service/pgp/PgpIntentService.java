/*
 * Runs the PGP key sync in the background. startActionSync packs the password, account id and
 * feedback flag into an intent, and onHandleIntent runs sync on the IntentService worker thread
 * and posts the returned event as sticky on the default EventBus. sync goes through the settings,
 * the key safe download, parsing, the password check and the import, in that order, and returns at
 * the first step that ends the sync. Each exception sync catches becomes an event instead of
 * propagating.
 */
package com.meltarix.portal.service.pgp;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.meltarix.android.pgp.PgpModule;
import com.meltarix.android.pgp.controller.key.KeyManager;
import com.meltarix.android.pgp.trinity.rest.PgpServiceCommunicator;
import com.meltarix.android.pgp.trinity.rest.data.PGPSettings;
import com.meltarix.portal.account.AccountUnavailableException;
import com.meltarix.portal.android.lib.RequestException;
import com.meltarix.portal.mail.R;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPUtil;
import org.bouncycastle.openpgp.jcajce.JcaPGPObjectFactory;
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyDecryptorBuilder;
import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Response;
import timber.log.Timber;

/**
 * Syncs the account's own PGP keys from the private key safe on the server.
 *
 * <p>When the key safe is active, its key rings are downloaded, the private key password is checked
 * against them, and the rings are imported into the local key store of the account. The result is
 * posted as a {@link PgpKeySyncResultEvent}: action {@link #ACTION_WRONG_PASSWORD} asks for the
 * password again, {@link #ACTION_DONE} ends the sync, with an error text in {@code message} or
 * -1 when there is nothing to report.
 */
public class PgpIntentService extends IntentService {

    /**
     * These action codes travel in the event, next to a string resource id or NO_MESSAGE.
     */
    public static final int ACTION_DONE = 0;
    public static final int ACTION_WRONG_PASSWORD = 1;
    /**
     * Sent when no password was passed in.
     */
    public static final int ACTION_PASSWORD_NEEDED = 3;
    public static final int NO_MESSAGE = -1;

    private static final String ACTION_SYNC = "com.meltarix.portal.service.pgp.action.SYNC";
    private static final String EXTRA_PASSWORD = "com.meltarix.portal.service.pgp.extra.PASSWORD";
    private static final String EXTRA_ACCOUNT_ID = "com.meltarix.portal.service.pgp.extra.ACCOUNT_ID";
    private static final String EXTRA_FEEDBACK = "com.meltarix.portal.service.pgp.extra.FEEDBACK";

    /**
     * One provider instance shared by every decryptor that is built.
     */
    private static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();

    public PgpIntentService() {
        // The name labels the IntentService's worker thread.
        super("PgpIntentService");
    }

    /**
     * Starts a key sync of the account with the given private key password. With
     * requestFeedback, errors are reported to the user (the user started the sync and waits).
     */
    public static void startActionSync(Context context, String password, long accountId, boolean requestFeedback) {
        Intent intent = new Intent(context, PgpIntentService.class);
        intent.setAction(ACTION_SYNC);
        intent.putExtra(EXTRA_PASSWORD, password);
        intent.putExtra(EXTRA_ACCOUNT_ID, accountId);
        intent.putExtra(EXTRA_FEEDBACK, requestFeedback);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Other intents are ignored and nothing is posted.
        if (intent == null || !ACTION_SYNC.equals(intent.getAction())) {
            return;
        }
        String password = intent.getStringExtra(EXTRA_PASSWORD);
        // The account id is -1 when the extra is absent.
        long accountId = intent.getLongExtra(EXTRA_ACCOUNT_ID, -1L);
        boolean feedback = intent.getBooleanExtra(EXTRA_FEEDBACK, false);
        // Sticky, so a subscriber that registers after the sync still receives the last result.
        EventBus.getDefault().postSticky(sync(password, accountId, feedback));
    }

    private PgpKeySyncResultEvent sync(String password, long accountId, boolean feedback) {
        // A missing password ends the sync before any network call.
        if (password == null) {
            return new PgpKeySyncResultEvent(ACTION_PASSWORD_NEEDED, NO_MESSAGE, feedback);
        }
        try {
            PgpServiceCommunicator communicator = PgpModule.Companion.getPgpComponent()
                    .getPgpModulePlugin().getServiceCommunicator(accountId);
            Response<PGPSettings> settings = communicator.getPGPSettings();
            // A failed response and an empty body both end the sync as failed, and the HTTP code
            // is logged.
            if (!settings.isSuccessful() || settings.body() == null) {
                Timber.w("PGP settings not available: %s", settings.code());
                return new PgpKeySyncResultEvent(ACTION_DONE, R.string.pgp_key_sync_failed, feedback);
            }
            // An inactive key safe is a normal end with no message.
            if (!settings.body().isPrivateKeySafeActive()) {
                return new PgpKeySyncResultEvent(ACTION_DONE, NO_MESSAGE, feedback);
            }
            Response<ResponseBody> keySafe = communicator.getPrivateKeySafe();
            ResponseBody body = keySafe.body();
            if (!keySafe.isSuccessful() || body == null) {
                Timber.w("Private key safe not available: %s", keySafe.code());
                return new PgpKeySyncResultEvent(ACTION_DONE, R.string.pgp_key_sync_failed, feedback);
            }
            List<PGPSecretKeyRing> keyRings;
            // The body stream is closed once parsing ends, even if parsing throws.
            try (InputStream in = body.byteStream()) {
                keyRings = readSecretKeyRings(in);
            }
            // A download that holds no secret key ring counts as failed.
            if (keyRings.isEmpty()) {
                return new PgpKeySyncResultEvent(ACTION_DONE, R.string.pgp_key_sync_failed, feedback);
            }
            // The password is checked before anything is imported, so a wrong password imports
            // nothing.
            if (!passwordUnlocks(keyRings, password)) {
                return new PgpKeySyncResultEvent(ACTION_WRONG_PASSWORD, NO_MESSAGE, feedback);
            }
            KeyManager keyManager = KeyManager.Companion.fromAccountId(accountId);
            // Rings are imported one after another, so a ring that throws leaves the earlier rings
            // imported.
            for (PGPSecretKeyRing keyRing : keyRings) {
                keyManager.importKeyRing(getApplicationContext(), keyRing);
            }
            return new PgpKeySyncResultEvent(ACTION_DONE, NO_MESSAGE, feedback);
        } catch (RequestException | IOException exception) {
            Timber.w(exception, "PGP key sync failed");
            return new PgpKeySyncResultEvent(ACTION_DONE, R.string.pgp_key_sync_no_connection, feedback);
        } catch (AccountUnavailableException exception) {
            Timber.w(exception, "PGP key sync without account");
            return new PgpKeySyncResultEvent(ACTION_DONE, NO_MESSAGE, feedback);
        } catch (RuntimeException exception) {
            Timber.e(exception, "PGP key sync failed");
            return new PgpKeySyncResultEvent(ACTION_DONE, R.string.pgp_key_sync_failed, feedback);
        }
    }

    private static List<PGPSecretKeyRing> readSecretKeyRings(InputStream in) throws IOException {
        List<PGPSecretKeyRing> rings = new ArrayList<>();
        // getDecoderStream accepts both ASCII-armored and binary input.
        JcaPGPObjectFactory factory = new JcaPGPObjectFactory(PGPUtil.getDecoderStream(in));
        Object next = factory.nextObject();
        while (next != null) {
            // Objects that are not secret key rings are skipped.
            if (next instanceof PGPSecretKeyRing) {
                rings.add((PGPSecretKeyRing) next);
            }
            next = factory.nextObject();
        }
        return rings;
    }

    /** True when the password opens the first secret key that has a private part. */
    private static boolean passwordUnlocks(List<PGPSecretKeyRing> keyRings, String password) {
        // Only the first key with a private part decides. Opening it returns true, and a
        // PGPException returns false without trying later keys. With no such key the result is
        // false, which sync reports as a wrong password.
        for (PGPSecretKeyRing keyRing : keyRings) {
            for (java.util.Iterator<PGPSecretKey> keys = keyRing.getSecretKeys(); keys.hasNext(); ) {
                PGPSecretKey key = keys.next();
                if (key.isPrivateKeyEmpty()) {
                    continue;
                }
                try {
                    key.extractPrivateKey(new JcePBESecretKeyDecryptorBuilder()
                            .setProvider(PROVIDER).build(password.toCharArray()));
                    return true;
                } catch (PGPException exception) {
                    return false;
                }
            }
        }
        return false;
    }
}
