/*
 * Builds the settings menu as a RecyclerView of SettingsItem entries: links to sub-screens, one
 * row per account, and optional auto upload, add-account and debug rows. onCreate injects
 * dependencies and asks the host whether account management is allowed; onViewCreated creates the
 * adapter and builds the list. While started it is registered on EventBus, and an
 * AccountRemovedEvent rebuilds the whole list from the account manager. Each row's click lambda
 * opens its target activity or dialog.
 */
package com.meltarix.portal.android.onlinestorage.preferences;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.account.events.AccountRemovedEvent;
import com.meltarix.portal.android.onlinestorage.activity.AccountInfoActivity;
import com.meltarix.portal.android.onlinestorage.config.AutobackupConfig;
import com.meltarix.portal.android.onlinestorage.config.DevelopmentConfig;
import com.meltarix.portal.android.onlinestorage.fragment.DeleteAccountConfirmationFragment;
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;
import com.meltarix.portal.android.onlinestorage.module.R;
import com.meltarix.portal.android.onlinestorage.modules.HostBuildConfig;
import com.meltarix.portal.android.onlinestorage.preferences.about.AboutActivity;
import com.meltarix.portal.android.onlinestorage.preferences.autoupload.AutouploadPreferencesActivity;
import com.meltarix.portal.android.onlinestorage.preferences.debugmenu.DebugViewerActivity;
import com.meltarix.portal.android.onlinestorage.preferences.general.GeneralPreferencesActivity;
import com.meltarix.portal.android.onlinestorage.preferences.help.HelpAndFeedbackActivity;
import com.meltarix.portal.android.onlinestorage.preferences.notifications.NotificationPreferencesActivity;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SettingsFragment extends Fragment {

    /**
     * Filled by the inject call in onCreate; they are null before it runs.
     */
    @Inject OnlineStorageAccountManager accountManager;
    @Inject Tracker tracker;
    @Inject AutoUploadManager autoUploadManager;
    @Inject AutobackupConfig autobackupConfig;
    @Inject HostApi hostApi;
    @Inject DevelopmentConfig developmentConfig;

    private SettingsAdapter adapter;
    /**
     * Read once in onCreate; decides whether account rows get a remove action and whether the
     * add-account row appears.
     */
    private boolean isAccountManagementAllowed;

    public static SettingsFragment newInstance() {
        Bundle args = new Bundle();

        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentProvider.getApplicationComponent().inject(this);
        isAccountManagementAllowed = ComponentProvider
                .getApplicationComponent()
                .getHostApi()
                .isModuleAllowedToManageAccounts();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the settings section on every resume, so returning from a sub-screen counts
        // again.
        tracker.callTracker(TrackerSection.PI_SETTINGS);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cloud_settings_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView settingsList = view.findViewById(R.id.list_settings);
        settingsList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before updateSettingsListView, which hands the finished list to
        // it.
        adapter = new SettingsAdapter();
        settingsList.setAdapter(adapter);

        updateSettingsListView();
    }

    /**
     * Rebuilds the full list on each call, in this order: general, notifications, auto upload if
     * enabled, divider, accounts, add account if allowed, divider, help, about, debug if
     * development mode or a debug build. The conditions are evaluated here, so they change on
     * screen only when the list is rebuilt.
     */
    private void updateSettingsListView() {

        List<SettingsItem> settings = new ArrayList<>();
        settings.add(new SettingsItem.Setting(R.drawable.cloud_ic_settings, getString(R.string.cloud_preferences_general_settings),
                view -> {
                    final Intent intent = new Intent(requireActivity(), GeneralPreferencesActivity.class);
                    requireActivity().startActivity(intent);
                }));

        settings.add(new SettingsItem.Setting(R.drawable.cloud_ic_notification, getString(R.string.cloud_preferences_notifications),
                view -> NotificationPreferencesActivity.start(requireActivity())));

        if (isAutoUploadFeatureEnabled()) {
            settings.add(new SettingsItem.Setting(R.drawable.cloud_ic_upload, getString(R.string.cloud_settings_autoupload_upload_title),
                    view -> startActivity(AutouploadPreferencesActivity.getIntent(requireActivity()))));
        }

        settings.add(new SettingsItem.Divider());
        addAccounts(settings);

        if (isAccountManagementAllowed) {
            settings.add(new SettingsItem.Setting(R.drawable.cloud_ic_person_add, getString(R.string.cloud_preferences_add_account_action),
                    view -> {
                        // CLEAR_TOP brings an existing login activity in this task to the front
                        // instead of stacking another one.
                        final Intent intent = ComponentProvider.getApplicationComponent().getHostApi()
                                .getLoginActivityIntent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }));
        }

        settings.add(new SettingsItem.Divider());

        // The help title depends on whether the host reports itself as all-in-one.
        settings.add(new SettingsItem.Setting(R.drawable.cloud_ic_help, getString(HelpAndFeedbackActivity.getTitleRes(hostApi.isAllInOne())),
                view -> {
                    final Intent intent = new Intent(requireActivity(), HelpAndFeedbackActivity.class);
                    requireActivity().startActivity(intent);
                }));

        settings.add(new SettingsItem.Setting(R.drawable.cloud_ic_info, getString(R.string.cloud_preferences_about_settings),
                view -> {
                    final Intent intent = new Intent(requireActivity(), AboutActivity.class);
                    requireActivity().startActivity(intent);
                }));

        if (developmentConfig.isDevelopmentModeOn() || HostBuildConfig.isDebug()) {
            settings.add(new SettingsItem.Setting(
                    R.drawable.cloud_ic_android,
                    getString(R.string.cloud_settings_debug_title),
                    view -> {
                        final Intent intent = new Intent(requireActivity(), DebugViewerActivity.class);
                        // Unlike the other entries, the debug viewer is launched with
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        requireActivity().startActivity(intent);
                    }));
        }

        adapter.updateList(settings);
    }

    /**
     * Appends one row per account, labelled with its login name and opening AccountInfoActivity
     * for its id. With account management allowed the row also gets a remove icon whose click
     * shows DeleteAccountConfirmationFragment; otherwise both are passed as null.
     */
    private void addAccounts(List<SettingsItem> accountSettings) {
        List<OnlineStorageAccount> accounts = accountManager.getListOfAccounts();
        for (OnlineStorageAccount account : accounts) {
            SettingsItem.Setting accountSetting =
                    new SettingsItem.Setting(
                            R.drawable.cloud_ic_account,
                            account.getLoginName(),
                            view -> AccountInfoActivity.openActivity(requireActivity(), account.getAccountId()),
                            isAccountManagementAllowed ? Integer.valueOf(R.drawable.cloud_ic_person_remove) : null,
                            isAccountManagementAllowed ? (view -> DeleteAccountConfirmationFragment.newInstance(account.getAccountId(), account.getLoginName())
                                            .show(requireActivity().getSupportFragmentManager(), "DeleteAccountConfirmationFragment")) : null);
            accountSettings.add(accountSetting);
        }
    }

    /**
     * Sticky subscription: registering in onStart also delivers the most recent
     * AccountRemovedEvent posted earlier, so a removal made while this screen was stopped still
     * rebuilds the list. The adapter check skips events that arrive before onViewCreated has built
     * it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AccountRemovedEvent event) {
        if (adapter != null)
        {
            updateSettingsListView();
        }
    }

    /**
     * True when there is at least one account and no kill switch applies; example: one account,
     * hard kill off, soft kill on but auto upload enabled gives true and the row is shown.
     */
    boolean isAutoUploadFeatureEnabled() {
        return isAtLeastOneAccountAutoBackupCapable() && !isKillSwitchActive();
    }

    private boolean isAtLeastOneAccountAutoBackupCapable() {
        // Passes as soon as the account manager counts one account or more.
        return accountManager.getAccountsCount() >= 1;
    }

    /**
     * Hard kill hides the feature outright; soft kill hides it only while auto upload is not
     * enabled, so soft kill on with auto upload enabled leaves it visible.
     */
    private boolean isKillSwitchActive() {
        return autobackupConfig.isAutoBackupHardKillOn() || (autobackupConfig.isAutoBackupSoftKillOn() && !autoUploadManager.isAutoUploadEnabled());
    }
}
