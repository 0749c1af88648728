/*
 * A single yes-or-no check of an intent against the module's handling.
 */
package com.meltarix.portal.android.lib.moduleintegrator.module;

import android.content.Intent;

/**
 * Tells whether a module handles an intent the host received.
 */
public interface IntentResolver {

    boolean canHandleIntent(Intent intent);
}
