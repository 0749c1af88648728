/*
 * Declares the trusted dialog module's only public entry point, its repository.
 */
package com.meltarix.portal.android.mail.trusteddialog;

/**
 * What the trusted dialog module hands to the app and the other modules.
 */
public interface TrustedDialogComponent {
    TrustedDialogRepo getTrustedDialogRepo();
}
