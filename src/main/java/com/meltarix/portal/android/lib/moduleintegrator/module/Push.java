/*
 * A module's push hooks: registration with a token, handling of a message intent, and whether it
 * needs FCM at all.
 */
package com.meltarix.portal.android.lib.moduleintegrator.module;

import android.content.Intent;

/**
 * A module's push handling.
 */
public interface Push {

    void handlePushMessage(Intent intent);

    void registerPush(String registrationToken);

    /**
     * The push type (the message's type field) that this module handles.
     */
    String getSupportedFCMType();

    boolean isFCMRequired();
}
