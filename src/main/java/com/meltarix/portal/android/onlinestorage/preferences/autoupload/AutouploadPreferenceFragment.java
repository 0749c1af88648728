/*
 * Shows the auto-upload settings screen and passes user changes to an
 * AutouploadPreferencesPresenter, which sends the resulting state back through the
 * AutouploadPreferencesView setters. onCreate inflates the preference XML, caches the preferences
 * in fields, gets the presenter from PresenterProvider and wires the listeners. The presenter is
 * attached in onResume, detached in onPause, and removed from the provider only when the activity
 * is finishing. Storage read permission is requested through an activity-result launcher, and
 * denial leads to a rationale or app-settings snackbar. Account choice goes through a child
 * AccountPickerFragment whose callbacks are relayed to the presenter, and the feedback-request
 * flag is kept across recreation in the saved state bundle.
 */
package com.meltarix.portal.android.onlinestorage.preferences.autoupload;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.DropDownPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.fragment.IndeterminateProgressDialogFragment;
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider;
import com.meltarix.portal.android.onlinestorage.injection.PresenterProvider;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.BackupFolderListActivity;
import com.meltarix.portal.android.onlinestorage.module.R;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId;
import com.meltarix.portal.android.onlinestorage.mvp.PresenterId;
import com.meltarix.portal.android.onlinestorage.shares.account.AccountPickerFragment;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;
import com.meltarix.portal.android.onlinestorage.utils.ui.CloudSnackbar;
import com.meltarix.portal.android.onlinestorage.utils.ui.SnackbarModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Also implements AccountPickerFragment.Callback, so the picker opened from showAccountSelection
 * reports its outcome back here.
 */
public class AutouploadPreferenceFragment
        extends PreferenceFragmentCompat
        implements AutouploadPreferencesView, AccountPickerFragment.Callback {

    /**
     * Tag under which AutouploadPreferencesActivity adds this fragment and later looks it up
     * again.
     */
    public static final String TAG = "AutouploadPreferenceFragment";

    /**
     * These keys must match the ones in cloud_autoupload_screen_preferences, because
     * findPreference returns null for an unknown key and the cached fields are used without
     * checks.
     */
    private static final String PREF_AUTOUPLOAD_ACCOUNT_CATEGORY = "autoupload_account_category";
    private static final String PREF_AUTOUPLOAD_CONDITION_CATEGORY = "autoupload_condition_category";
    private static final String PREFS_AUTOUPLOAD_CELLULAR_PHOTO = "autoupload_photo_cellular";
    private static final String PREFS_AUTOUPLOAD_CELLULAR_VIDEO = "autoupload_video_cellular";
    private static final String PREF_AUTOUPLOAD_BACKUPFOLDER_LIST = "autoupload_backupfolder";
    private static final String PREF_AUTOUPLOAD_CONNECTION_DROPDOWN = "autoupload_connection_selection";
    private static final String PREF_AUTOUPLOAD_FEEDBACK = "autoupload_feedback";

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String EXTRAS_ADVERTISING_ID = "EXTRAS_ADVERTISING_ID";
    private static final String EXTRAS_ADVERTISING_CAMPAIGN = "EXTRAS_ADVERTISING_CAMPAIGN";

    /**
     * Saved-state key for the presenter's feedback-request flag.
     */
    private static final String EXTRAS_SHOWING_FEEDBACK_REQUEST = "EXTRAS_SHOWING_FEEDBACK_REQUEST";

    /**
     * Taken from the arguments and used only to build the presenter in createPresenter.
     */
    private String advertisingId;
    private String advertisingCampaign;

    private SwitchPreference autoUpload;
    private SwitchPreference photoCellularUpload;
    private SwitchPreference videoCellularUpload;
    private Preference backupFolderListPref;
    private SwitchPreference autoUploadChargingPref;
    private SwitchPreference autoUploadRoamingPref;
    private Preference accountPreference;
    private DropDownPreference connectionDropDownPref;
    private Preference categoryCellularPhoto;
    private Preference categoryCellularVideo;
    private Preference feedback;
    /**
     * Obtained from PresenterProvider in onCreate, not constructed here directly.
     */
    private AutouploadPreferencesPresenter presenter;

    @Inject
    CloudSnackbar cloudSnackbar;

    @Inject
    OnlineStorageAccountManager onlineStorageAccountManager;

    @Inject
    PresenterProvider presenterProvider;

    /**
     * Storing the values in the arguments bundle lets the framework restore them when it recreates
     * the fragment; either value may be null.
     */
    public static AutouploadPreferenceFragment newInstance(String advertisingId, String advertisingCampaign) {
        AutouploadPreferenceFragment fragment = new AutouploadPreferenceFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRAS_ADVERTISING_ID, advertisingId);
        bundle.putString(EXTRAS_ADVERTISING_CAMPAIGN, advertisingCampaign);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Injection runs in the constructor, so the injected fields are set before onCreate uses
     * presenterProvider; the framework calls this no-arg constructor on recreation too.
     */
    public AutouploadPreferenceFragment() {
        ComponentProvider.getApplicationComponent().inject(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        /* Preferences are added and fields initialised in onCreate(). */
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findPreference calls below rely on this inflation having already run.
        addPreferencesFromResource(R.xml.cloud_autoupload_screen_preferences);

        // Reads back the values stored by newInstance.
        Bundle bundle = getArguments();
        advertisingId = bundle.getString(EXTRAS_ADVERTISING_ID);
        advertisingCampaign = bundle.getString(EXTRAS_ADVERTISING_CAMPAIGN);

        autoUpload = findPreference("autoupload_enabled");
        photoCellularUpload = findPreference(PREFS_AUTOUPLOAD_CELLULAR_PHOTO);
        videoCellularUpload = findPreference(PREFS_AUTOUPLOAD_CELLULAR_VIDEO);
        backupFolderListPref = findPreference(PREF_AUTOUPLOAD_BACKUPFOLDER_LIST);
        autoUploadChargingPref = findPreference("autoupload_condition_charging");
        autoUploadRoamingPref = findPreference("autoupload_condition_roaming");
        accountPreference = findPreference("autoupload_account_account");
        connectionDropDownPref = findPreference(PREF_AUTOUPLOAD_CONNECTION_DROPDOWN);
        categoryCellularPhoto = findPreference(PREFS_AUTOUPLOAD_CELLULAR_PHOTO);
        categoryCellularVideo = findPreference(PREFS_AUTOUPLOAD_CELLULAR_VIDEO);
        feedback = findPreference(PREF_AUTOUPLOAD_FEEDBACK);
        // Runs after the argument reads, because createPresenter builds the presenter from
        // advertisingId and advertisingCampaign.
        presenter = (AutouploadPreferencesPresenter) presenterProvider.getPresenter(this);

        // The listeners call presenter, which is assigned just above.
        initListeners();
    }

    @Override
    public RecyclerView onCreateRecyclerView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // Item and layout animations are turned off, so rows shown or hidden through setVisible
        // change without animating.
        RecyclerView recyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutAnimation(null);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is attached in a posted runnable, after the current pass of the message
        // queue. The wifi-and-mobile key enables cellular backup and any other value, such as the
        // wifi-only key, disables it; returning true lets the dropdown store the choice.
        view.post(() -> connectionDropDownPref.setOnPreferenceChangeListener((preference, newValue) -> {
            boolean isNetworkSettingWifiAndMobileData = newValue.equals(getString(R.string.cloud_autoupload_key_network_wifi_and_mobile));
            presenter.setCellularBackupEnabled(isNetworkSettingWifiAndMobileData);
            return true;
        }));

        // Only on recreation: puts the flag saved in onSaveInstanceState back into the presenter.
        if (savedInstanceState != null) {
            final boolean showingFeedbackRequest = savedInstanceState.getBoolean(EXTRAS_SHOWING_FEEDBACK_REQUEST, false);
            presenter.setShowingFeedbackRequest(showingFeedbackRequest);
        }
    }

    private void initListeners() {
        backupFolderListPref.setOnPreferenceClickListener(preference -> {
            presenter.backupFolderListPrefClicked();
            return true;
        });

        // Returning newValue keeps a switch to on but rejects a switch to off, so the switch stays
        // on until the presenter calls setAutoUploadChecked(false).
        autoUpload.setOnPreferenceChangeListener((preference, newValue) -> {
            presenter.autoUploadPreferenceChanged((Boolean) newValue);
            return (Boolean) newValue;
        });

        // For these switches the presenter's boolean result decides whether the new state is kept.
        photoCellularUpload.setOnPreferenceChangeListener((preference, newValue) ->
                presenter.cellularPhotoUploadPreferenceChanged((Boolean) newValue));

        videoCellularUpload.setOnPreferenceChangeListener((preference, newValue) ->
                presenter.cellularVideoUploadPreferenceChanged((Boolean) newValue));

        autoUploadChargingPref.setOnPreferenceChangeListener((preference, newValue) ->
                presenter.autoBackupWhileChargingOnlyPreferenceChanged((Boolean) newValue));

        autoUploadRoamingPref.setOnPreferenceChangeListener((preference, newValue) ->
                presenter.autoBackupWhileRoamingPreferenceChanged((Boolean) newValue));

        // The presenter's return value is used as the click listener's handled result.
        accountPreference.setOnPreferenceClickListener(preference -> presenter.autoBackupAccountPreferenceClicked());

        feedback.setOnPreferenceClickListener(preference -> {
            // With no activity attached the presenter is not called, but the click is still
            // reported as handled.
            if (getActivity() != null) {
                presenter.onGiveFeedbackClicked(getActivity());
            }
            return true;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is attached only while the fragment is resumed. A page impression is
        // tracked on every resume, including a return from another screen.
        presenter.attachView(this);
        presenter.trackPageImpression();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.detachView();

        // Only a finishing activity removes the presenter from the provider; on rotation or
        // backgrounding it is kept for the next instance.
        if (requireActivity().isFinishing()) {
            presenterProvider.killPresenter(this);
        }
    }

    @Override
    public void setCellularPhotoSwitchState(boolean enabled, boolean checked) {
        photoCellularUpload.setChecked(checked);
        photoCellularUpload.setEnabled(enabled);
    }

    @Override
    public void setCellularVideoSwitchState(boolean enabled, boolean checked) {
        videoCellularUpload.setChecked(checked);
        videoCellularUpload.setEnabled(enabled);
    }

    @Override
    public void setUploadWhenChargingOnly(boolean enabled, boolean checked) {
        autoUploadChargingPref.setChecked(checked);
        autoUploadChargingPref.setEnabled(enabled);
    }

    @Override
    public void setUploadWhenRoaming(boolean enabled, boolean checked) {
        autoUploadRoamingPref.setChecked(checked);
        autoUploadRoamingPref.setEnabled(enabled);
    }

    @Override
    public void setBackupFolderPrefEnabled(boolean enabled) {
        backupFolderListPref.setEnabled(enabled);
    }

    @Override
    public void setAccount(String accountName, String accountSpaceLeft) {
        // The title shows the account name and the summary shows the remaining-space text.
        accountPreference.setTitle(accountName);
        accountPreference.setSummary(accountSpaceLeft);
    }

    @Override
    public void setAutoUploadChecked(boolean autouploadEnabled) {
        autoUpload.setChecked(autouploadEnabled);
    }

    @Override
    public void setPreferencesVisibility(boolean enabled) {
        Preference accountPref = findPreference(PREF_AUTOUPLOAD_ACCOUNT_CATEGORY);
        accountPref.setVisible(enabled);

        Preference condtionPref = findPreference(PREF_AUTOUPLOAD_CONDITION_CATEGORY);
        condtionPref.setVisible(enabled);
    }

    @Override
    public void setupBackUpFoldersSubtext(int totalfolders, int foldersActivated) {
        // The first plural is chosen by totalfolders and the second by foldersActivated; both get
        // (foldersActivated, totalfolders) as format arguments. For example, with 1 of 3 folders
        // active, English picks the "other" form for 3 and the "one" form for 1, and the two parts
        // are joined with a space.
        String devicesFoldersTotalAmount = requireContext().getResources().getQuantityString(
                R.plurals.cloud_backup_folder_preference_full_summary_first_part,
                totalfolders, foldersActivated, totalfolders);

        String devicesFoldersLabel = getActivity().getResources().getQuantityString(
                R.plurals.cloud_backup_folder_preference_full_summary_second_part,
                foldersActivated, foldersActivated, totalfolders);

        String subTitleSum = devicesFoldersTotalAmount + " " + devicesFoldersLabel;

        backupFolderListPref.setSummary(subTitleSum);
    }

    @Override
    public void refreshCellularState() {
        // Passing true means the cellular items are shown exactly when the presenter reports that
        // cellular backup is in use.
        showCorrectDropDownAndCellularGroup(true);
    }

    private void showReadPermissionRequestSnackbar() {
        // Nothing is shown once the view is gone; the persistent snackbar's click launches the
        // permission request again.
        final View view = getView();
        if (view != null) {
            cloudSnackbar.show(
                    new SnackbarModel.Builder()
                            .view(view)
                            .text(R.string.cloud_read_storage_permission_rational)
                            .onClickListener(listenerView -> requestPermissionsLauncher.launch(AndroidPermissions.readPermissions))
                            .persistent(true)
                            .build()
            );
        }
    }

    @Override
    public void showFeedbackRequest(boolean show) {
        feedback.setVisible(show);
    }

    private void showCorrectDropDownAndCellularGroup(boolean visible) {
        // Sets the dropdown's value and title from presenter.isUsingCellularBackup(). setValue
        // does not fire the change listener set in onViewCreated.
        boolean isNetworkSettingWifiAndMobileData = presenter.isUsingCellularBackup();

        connectionDropDownPref.setValue(getString(isNetworkSettingWifiAndMobileData
                ? R.string.cloud_autoupload_key_network_wifi_and_mobile
                : R.string.cloud_autoupload_key_network_wifi));

        connectionDropDownPref.setTitle(getString(isNetworkSettingWifiAndMobileData
                ? R.string.cloud_settings_autoupload_wifi_and_mobile
                : R.string.cloud_settings_autoupload_wifi_only));

        // Each cellular item is visible only when visible is true and cellular backup is in use.
        categoryCellularPhoto.setVisible(visible && isNetworkSettingWifiAndMobileData);
        categoryCellularVideo.setVisible(visible && isNetworkSettingWifiAndMobileData);
    }

    @Override
    public void showBackupFolderList() {
        // The isAdded check keeps getActivity from being null here. Request code 0 is not checked,
        // because onActivityResult notifies the presenter for every result.
        if (isAdded()) {
            Intent activity = new Intent(getActivity(), BackupFolderListActivity.class);
            startActivityForResult(activity, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including a cancel, calls presenter.onActivityResult.
        presenter.onActivityResult();
    }

    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * fragment is created, as registerForActivityResult requires. An empty result or any denied
     * permission counts as denial: if a rationale can still be shown, the retry snackbar appears;
     * otherwise a snackbar links to the app settings. The presenter hears of a denial only while
     * the view exists, and a full grant enables auto backup.
     */
    private final ActivityResultLauncher<String[]> requestPermissionsLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
        if (result.isEmpty() || result.containsValue(false)) {
            View view = getView();
            if (view != null) {
                if (AndroidPermissions.shouldShowRequestPermissionRationaleForAny(requireActivity(), AndroidPermissions.readPermissions)) {
                    showReadPermissionRequestSnackbar();
                } else {
                    cloudSnackbar.show(
                            new SnackbarModel.Builder()
                                    .actionLabel(R.string.cloud_permission_application_settings)
                                    .onClickListener(listenerView -> AndroidPermissions.openAppSettings(listenerView.getContext()))
                                    .view(view)
                                    .text(R.string.cloud_read_storage_permission_snackbar_goto_settings)
                                    .persistent(true)
                                    .build()
                    );
                }

                presenter.onStoragePermissionDenied();
            }
        } else {
            presenter.enableAutoBackupAfterGrantingPermission();
        }
    });

    @Override
    public void requestReadPermission() {
        // When the system says a rationale is warranted, the explanation snackbar comes first and
        // the permission dialog opens only from its action.
        if (AndroidPermissions.shouldShowRequestPermissionRationaleForAny(requireActivity(), AndroidPermissions.readPermissions)) {
            showReadPermissionRequestSnackbar();
        } else {
            requestPermissionsLauncher.launch(AndroidPermissions.readPermissions);
        }
    }

    @Override
    public void showAccountSelection() {
        // The picker is added as a child fragment and reports back through onAccountSelected or
        // onAccountSelectionCanceled.
        if (isAdded()) {
            AccountPickerFragment accountPickerFragment = AccountPickerFragment.newInstance(getListOfAccounts());
            accountPickerFragment.show(getChildFragmentManager(), AccountPickerFragment.class.getSimpleName());
        }
    }

    private List<AccountPickerFragment.AccountItemModel> getListOfAccounts() {
        List<AccountPickerFragment.AccountItemModel> accounts = new ArrayList<>();
        // Builds one entry per account, holding its full name, login name and id, in the order the
        // manager returns them.
        for (OnlineStorageAccount account : onlineStorageAccountManager.getListOfAccounts()) {
            accounts.add(new AccountPickerFragment.AccountItemModel(account.getFullName(), account.getLoginName(), account.getAccountId()));
        }
        return accounts;
    }

    @Override
    public void showProgress() {
        // The tag lookup stops a second dialog being stacked if one is already showing;
        // hideProgress finds the dialog by the same tag in the parent fragment manager.
        if (getParentFragmentManager().findFragmentByTag("IndeterminateProgressDialogFragment") == null) {
            IndeterminateProgressDialogFragment.Companion.newInstance(getString(R.string.cloud_auto_upload_finding_camera_folder_progress_text))
                    .show(getParentFragmentManager(), "IndeterminateProgressDialogFragment");
        }
    }

    @Override
    public void hideProgress() {
        IndeterminateProgressDialogFragment dialog = (IndeterminateProgressDialogFragment) getParentFragmentManager()
                .findFragmentByTag("IndeterminateProgressDialogFragment");
        // Does nothing if no dialog with the tag is present.
        if (dialog != null) dialog.dismiss();
    }

    @NonNull
    @Override
    public PresenterId getPresenterId() {
        // The id comes from the view interface class, not from this fragment instance.
        return PresenterId.fromClass(AutouploadPreferencesView.class);
    }

    @NonNull
    @Override
    public AutouploadPreferencesPresenter createPresenter() {
        // Built from the argument values and the device's current default language code.
        return new AutouploadPreferencesPresenter(advertisingId, advertisingCampaign, Locale.getDefault().getLanguage());
    }

    @Override
    public void onAccountSelected(AccountId accountId) {
        presenter.onAutoUploadAccountSelected(accountId);
    }

    @Override
    public void onAccountSelectionCanceled() {
        presenter.onAccountSelectionCanceled();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Written before super; onViewCreated reads it back when the fragment is recreated.
        outState.putBoolean(EXTRAS_SHOWING_FEEDBACK_REQUEST, presenter.isShowingFeedbackRequest());
        super.onSaveInstanceState(outState);
    }

}
