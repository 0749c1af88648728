/*
 * Supplies a wizard page's raw-resource animation, texts and tracking label, and takes its two
 * button presses. getDisclaimer may return null, and callers must allow for that.
 */
package com.meltarix.portal.android.lib.moduleintegrator.module;

import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.meltarix.portal.android.lib.moduleintegrator.module.model.PermissionRequest;

import java.util.List;

/**
 * One page of the wizard shown after login, offering a module's feature.
 */
public interface LoginWizardStep {

    @RawRes
    int getAnimationResource();

    String getHeadline();

    String getSubline();

    @Nullable
    String getDisclaimer();

    String getActivateButtonText();

    String getSkipButtonText();

    /**
     * The permissions to grant before {@link #onPositiveClickedAndPermissionsAreGranted()}.
     */
    List<PermissionRequest> getRequiredPermissions();

    String getTrackingLabel();

    void onPositiveClickedAndPermissionsAreGranted();

    void onSkipButtonClicked();
}
