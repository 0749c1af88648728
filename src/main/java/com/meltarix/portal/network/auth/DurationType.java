package com.meltarix.portal.network.auth;

/**
 * How long a token from the login service stays valid; sent by name as the "durationType" form
 * field.
 */
public enum DurationType {
    /** Valid until revoked; used for the app's long-lived login tokens. */
    PERMANENT
}
