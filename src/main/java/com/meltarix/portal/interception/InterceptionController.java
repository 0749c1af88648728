/*
 * Keeps the result of the interception check on each Account. checkForInterceptions walks the
 * accounts and filters them with isInterceptionAllowed. For the first eligible account that yields
 * a URL, it stores the URL and token time on the account and posts the event, then calls the
 * listener. areThereValidInterceptions later reads those stored values back through
 * isInterceptionOttAlive.
 */
package com.meltarix.portal.interception;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.commands.ads.GetInterceptionUrlCommand;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.manager.ConfigHandler;
import com.meltarix.portal.manager.InterceptionsConfigBlock;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Interceptions are pages an account's user has to see before going on (new terms, a security
 * notice). This asks the server for them, keeps the fetched page with the account and tells the
 * visible screen through a sticky {@link InterceptionFetchedEvent}; one is shown at most once per
 * configured number of hours.
 */
public final class InterceptionController {

    /**
     * How long the one-time token in a fetched interception page stays usable.
     */
    private static final long OTT_LIFETIME_MILLIS = TimeUnit.MINUTES.toMillis(5);

    private InterceptionController() {
    }

    public interface OnInterceptionUrlCheckedListener {
        void onInterceptionUrlChecked();
    }

    /**
     * Fetches, in the background, the interceptions of the accounts that may be shown one now.
     */
    public static void checkForInterceptions(final OnInterceptionUrlCheckedListener listener) {
        // Runs on RxJava's io scheduler, so the listener below is called on a background thread,
        // not the main thread.
        Schedulers.io().scheduleDirect(() -> {
            for (Account account : ComponentProvider.getApplicationComponent().getPreferences().getAccounts()) {
                if (!isInterceptionAllowed(account)) {
                    continue;
                }
                try {
                    // If doCommand throws CommandException, the catch below logs it and the loop
                    // moves on to the next account.
                    Uri interceptionUri = new GetInterceptionUrlCommand(account.getUuid()).doCommand();
                    // One timestamp feeds both the stored value and the event, so a token age
                    // computed from either agrees.
                    long now = System.currentTimeMillis();
                    account.storeInterceptionUrl(interceptionUri.toString());
                    account.storeInterceptionOttTimestamp(now);
                    EventBus.getDefault().postSticky(
                            new InterceptionFetchedEvent(account.getUuid(), interceptionUri.toString(), now));
                    // One interception at a time.
                    break;
                } catch (CommandException e) {
                    Timber.d(e, "No interception for %s", account.getUuid());
                }
            }
            // Reached both after an interception was stored and after every account was skipped or
            // threw, so the caller hears back either way.
            listener.onInterceptionUrlChecked();
        });
    }

    /**
     * Whether an account still has a fetched interception whose token is alive.
     */
    public static boolean areThereValidInterceptions() {
        // Returns at the first account with a non-empty stored URL and a live token; no accounts,
        // or none that match, gives false.
        for (Account account : ComponentProvider.getApplicationComponent().getPreferences().getAccounts()) {
            if (!TextUtils.isEmpty(account.getInterceptionUrl())
                    && isInterceptionOttAlive(account.getInterceptionOttTimestamp())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Interceptions must be switched on, and the account's last one must be longer ago than the
     * configured number of hours.
     */
    public static boolean isInterceptionAllowed(Account account) {
        if (account == null || !ConfigHandler.isInterceptionEnabled()) {
            return false;
        }
        Context context = ComponentProvider.getApplicationComponent().getApplicationContext();
        SharedPreferences config = context.getSharedPreferences(ConfigHandler.PREFS, Context.MODE_PRIVATE);
        // Falls back to the block's default when the setting is absent.
        int frequencyCapHours = config.getInt(InterceptionsConfigBlock.SETTING_INTERCEPTIONS_FREQUENCY_CAP,
                InterceptionsConfigBlock.INTERCEPTION_FREQUENCY_CAP_DEFAULT);
        // Example: a 24-hour cap is 86,400,000 ms, so an interception shown 10 hours ago
        // (36,000,000 ms) gives false. A shown timestamp of 0 makes the difference the current
        // time, far above such a cap. A cap of 0 allows every account whose timestamp is not in
        // the future.
        long sinceLastShown = System.currentTimeMillis() - account.getInterceptionShownTimestamp();
        return sinceLastShown >= TimeUnit.HOURS.toMillis(frequencyCapHours);
    }

    public static boolean isInterceptionOttAlive(long ottTimestamp) {
        long age = System.currentTimeMillis() - ottTimestamp;
        // The token must be set (above 0), not in the future, and under five minutes old. For a
        // token issued at t it is alive through t + 299,999 ms and dead from t + 300,000 ms; a
        // clock set back below t also makes it dead.
        return ottTimestamp > 0 && age >= 0 && age < OTT_LIFETIME_MILLIS;
    }
}
