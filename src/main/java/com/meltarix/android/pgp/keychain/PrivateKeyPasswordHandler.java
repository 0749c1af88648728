/*
 * Callbacks for the outcome of a password prompt: either the entered password, with whether to
 * keep it in memory, or no password at all.
 */
package com.meltarix.android.pgp.keychain;

/**
 * Told what became of asking for the private key password.
 */
public interface PrivateKeyPasswordHandler {

    void onPrivateKeyPasswordEntered(String privateKeyPassword, boolean shouldSavePasswordToMemory,
                                     boolean shouldSuggestPinSetup, int suggestionSource);

    void onNoPrivateKeyPasswordEntered(boolean shouldSuggestPinSetup);
}
