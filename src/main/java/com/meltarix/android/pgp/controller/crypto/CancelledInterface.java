/*
 * Polled by CryptoManager.decrypt after the key is unlocked; true ends it with a failed result.
 */
package com.meltarix.android.pgp.controller.crypto;

/**
 * Asked between the steps of a long crypto operation whether to go on.
 */
public interface CancelledInterface {

    boolean isCancelled();
}
