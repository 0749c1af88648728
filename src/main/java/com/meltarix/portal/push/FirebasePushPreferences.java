/*
 * Keeps the push token and the per-account registration flags in one private SharedPreferences
 * file, with one key per account: uuid "a1" maps to "a1.registeredForPush".
 */
package com.meltarix.portal.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.injection.ComponentProvider;

import javax.inject.Inject;

/**
 * The push token of this installation and, per account, whether the mail push service knows it.
 */
public class FirebasePushPreferences {

    private static final String PREFS = "FirebasePushPreferences";
    private static final String PUSH_TOKEN = "push.token";
    private static final String REGISTERED_FOR_PUSH = ".registeredForPush";

    @Inject
    Context context;

    public FirebasePushPreferences() {
        // Injection fills context here, and every method reads the preferences through it.
        ComponentProvider.getApplicationComponent().inject(this);
    }

    public String getPushToken() {
        // Returns an empty string when no token has been stored.
        return getPreferences().getString(PUSH_TOKEN, "");
    }

    public void storePushToken(String token) {
        getPreferences().edit().putString(PUSH_TOKEN, token).apply();
    }

    public boolean isRegisteredForPush(Account account) {
        // An account that was never stored reads as not registered.
        return getPreferences().getBoolean(account.getUuid() + REGISTERED_FOR_PUSH, false);
    }

    public void setRegisteredForPush(Account account, boolean registered) {
        getPreferences().edit().putBoolean(account.getUuid() + REGISTERED_FOR_PUSH, registered).apply();
    }

    /**
     * Forgets the registration of one account, e.g. after the account was removed.
     */
    public void removeRegistration(String accountUuid) {
        getPreferences().edit().remove(accountUuid + REGISTERED_FOR_PUSH).apply();
    }

    /**
     * Forgets every account's registration, but keeps the token.
     */
    public void clearRegistrations() {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        // The token key "push.token" does not end with the flag suffix, so it survives; every flag
        // key does end with it and is removed.
        for (String key : preferences.getAll().keySet()) {
            if (key.endsWith(REGISTERED_FOR_PUSH)) {
                editor.remove(key);
            }
        }
        // All removals go out in one apply, which updates memory at once and writes to disk in the
        // background.
        editor.apply();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
