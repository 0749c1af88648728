/*
 * A step reports success through onActivated, or failure as a message through showError.
 */
package com.meltarix.portal.android.lib.moduleintegrator.module;

/**
 * The login wizard's side of a step: a step reports here how its activation went.
 */
public interface LoginWizardHostCallback {

    void onActivated();

    void showError(String errorMessage);
}
