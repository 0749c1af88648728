/*
 * Callbacks for a key sync and its password prompt, where the password may be entered, stored or
 * cancelled; each call passes waitForKeySync along.
 */
package com.meltarix.android.pgp.keychain;

/**
 * Implemented by screens that sync the account's keys with the key safe and ask for the private
 * key password where needed.
 */
public interface PublicKeySync {

    void onKeySync(long accountId, boolean waitForKeySync);

    void onPasswordEntered(String password, boolean storePassword, boolean waitForKeySync);

    void onCancelPrivateKeyPassword(boolean waitForKeySync);
}
