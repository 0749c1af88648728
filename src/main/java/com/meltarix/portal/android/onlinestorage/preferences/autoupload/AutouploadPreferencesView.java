/*
 * Lists the screen operations the presenter drives: account and quota display, the master,
 * cellular, charging and roaming switches, the folder list and count, progress, the permission
 * request and the feedback prompt.
 */
package com.meltarix.portal.android.onlinestorage.preferences.autoupload;

import com.meltarix.portal.android.onlinestorage.mvp.MVPView;

public interface AutouploadPreferencesView extends MVPView {

    void setAccount(final String loginName, final String spaceLeft);

    /**
     * The first flag carries the master auto-upload state and the second the stored setting, as
     * setSwitchesState passes them.
     */
    void setCellularPhotoSwitchState(boolean hasAutoUpEnabled, boolean photoCellularEnabled);

    void setCellularVideoSwitchState(boolean hasAutoUpEnabled, boolean videoCellularEnabled);

    void setAutoUploadChecked(boolean checked);

    void setPreferencesVisibility(boolean visible);

    void setBackupFolderPrefEnabled(boolean enabled);

    void setUploadWhenRoaming(boolean enabled, boolean value);

    void setUploadWhenChargingOnly(boolean enabled, boolean value);

    void showBackupFolderList();

    void showAccountSelection();

    void setupBackUpFoldersSubtext(int totalBackupFolders, int activeBackupFolders);

    void showProgress();

    void hideProgress();

    void refreshCellularState();

    void requestReadPermission();

    void showFeedbackRequest(boolean show);
}
