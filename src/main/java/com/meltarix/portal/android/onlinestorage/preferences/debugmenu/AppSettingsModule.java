/*
 * Builds a debug-drawer panel of developer toggles and one-shot action buttons. The constructor
 * injects DeveloperPreferences, DeveloperActions and a Context from the application component.
 * onCreateView inflates the layout, has bindView look up each control and attach its listener,
 * then sets each checkbox from stored state. Every toggle and button forwards to a
 * DeveloperActions method, so all writes go through developerActions while most reads come from
 * developerPreferences. The lifecycle callbacks do nothing, so state is read only when the view is
 * created.
 */
package com.meltarix.portal.android.onlinestorage.preferences.debugmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.meltarix.portal.android.onlinestorage.developer.DeveloperActions;
import com.meltarix.portal.android.onlinestorage.developer.DeveloperPreferences;
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider;
import com.meltarix.portal.android.onlinestorage.module.R;
import com.meltarix.portal.android.onlinestorage.modules.HostBuildConfig;

import javax.inject.Inject;

import io.palaima.debugdrawer.base.DebugModule;

public class AppSettingsModule implements DebugModule {

    /**
     * Read only in onCreateView, where it seeds ten of the twelve checkboxes; only its getters are
     * called here.
     */
    @Inject
    DeveloperPreferences developerPreferences;
    @Inject
    Context context;
    /**
     * Target of every listener in bindView, and also the source of the development-mode and
     * experimental-timeline states, which are not read from developerPreferences.
     */
    @Inject
    DeveloperActions developerActions;


    /**
     * Assigned in bindView, so these stay null until onCreateView has run, and they always point
     * at the most recently inflated view.
     */
    private AppCompatCheckBox trackingToastCheckbox;
    private AppCompatCheckBox autoBackupHardKillSwitch;
    private AppCompatCheckBox autoBackupSoftKillSwitch;
    private AppCompatCheckBox developmentSettingsCheckbox;
    private AppCompatCheckBox strictModeSwitch;
    private AppCompatCheckBox leakCanarySwitch;
    private AppCompatCheckBox useMvvmResourceExplorerSwitch;
    private AppCompatCheckBox useExperimentalTimelineSwitch;
    private AppCompatCheckBox forceIap;
    private AppCompatCheckBox forceOtt;
    private AppCompatCheckBox useDraftForOtherCocosSwitch;
    private AppCompatCheckBox useDraftForPclCocosSwitch;


    /**
     * Injection happens in the no-argument constructor, since DebugViewerActivity creates the
     * module with new; the injected fields are therefore set before onCreateView uses them, and
     * the application component must be available at construction time.
     */
    public AppSettingsModule() {
        ComponentProvider.getApplicationComponent().inject(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container) {
        // With attachToRoot false, the returned view is the layout root itself and is not yet a
        // child of container.
        View view = inflater.inflate(R.layout.cloud_debug_module_content, container, false);
        // bindView must run first so the checkbox fields are non-null; because it also attaches
        // the listeners, each setChecked below that changes a box from its layout default fires
        // that listener. For example, if forceIap starts unchecked in the layout and the stored
        // value is true, setForceIap(true) is called once during this restore.
        bindView(view);

        trackingToastCheckbox.setChecked(developerPreferences.getTrackingToasts());
        autoBackupHardKillSwitch.setChecked(developerPreferences.getAutoBackupHardKill());
        autoBackupSoftKillSwitch.setChecked(developerPreferences.getAutoBackupSoftKill());
        developmentSettingsCheckbox.setChecked(developerActions.isDevelopmentModeOn());
        strictModeSwitch.setChecked(developerPreferences.isStrictModeOn());
        leakCanarySwitch.setChecked(developerPreferences.isLeakCanaryOn());
        useMvvmResourceExplorerSwitch.setChecked(developerPreferences.getMvvmExplorer());
        useExperimentalTimelineSwitch.setChecked(developerActions.isExperimentalTimelineEnabled());
        useDraftForOtherCocosSwitch.setChecked(developerPreferences.getCocosDraft());
        useDraftForPclCocosSwitch.setChecked(developerPreferences.getPclCocosDraft());
        forceIap.setChecked(developerPreferences.getForceIap());
        forceOtt.setChecked(developerPreferences.getForceOtt());

        return view;
    }

    /**
     * Looks up every control by id in the inflated layout; if an id is absent, findViewById
     * returns null and the following listener call throws NullPointerException, so the layout and
     * these ids must change together. Buttons are not kept in fields; only their click listeners
     * hold developerActions.
     */
    private void bindView(final View view) {
        developmentSettingsCheckbox = view.findViewById(R.id.development_settings_enabled);
        trackingToastCheckbox = view.findViewById(R.id.debug_tracking_toast_switch);
        autoBackupHardKillSwitch = view.findViewById(R.id.debug_autobackup_hard_killswitch);
        autoBackupSoftKillSwitch = view.findViewById(R.id.debug_autobackup_soft_killswitch);
        strictModeSwitch = view.findViewById(R.id.debug_strict_mode_switch);
        leakCanarySwitch = view.findViewById(R.id.debug_leakcanary_switch);
        useMvvmResourceExplorerSwitch = view.findViewById(R.id.debug_mvvm_resource_explorer_switch);
        useExperimentalTimelineSwitch = view.findViewById(R.id.debug_experimental_timeline_switch);
        useDraftForOtherCocosSwitch = view.findViewById(R.id.debug_use_cocos_draft);
        useDraftForPclCocosSwitch = view.findViewById(R.id.debug_use_pcl_cocos_draft);
        forceIap = view.findViewById(R.id.debug_force_iap);
        forceOtt = view.findViewById(R.id.debug_force_ott);

        developmentSettingsCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            developerActions.setDevelopmentMode(isChecked);
        });
        trackingToastCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> developerActions.setTrackingToasts(isChecked));
        autoBackupHardKillSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> developerActions.setAutoBackupHardKillSwitch(isChecked));
        autoBackupSoftKillSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> developerActions.setAutoBackupSoftKillSwitch(isChecked));
        strictModeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> developerActions.setStrictMode(isChecked));
        // The LeakCanary switch can only be tapped on debug builds; the listener still ANDs with
        // isDebug, so in a release build even a programmatic setChecked(true), such as the restore
        // in onCreateView, passes false to setLeakCanaryEnabled.
        leakCanarySwitch.setEnabled(HostBuildConfig.isDebug());
        leakCanarySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> developerActions.setLeakCanaryEnabled(isChecked && HostBuildConfig.isDebug()));
        useMvvmResourceExplorerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> developerActions.setMvvmExplorer(isChecked));
        useExperimentalTimelineSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> developerActions.setExperimentalTimeline(isChecked));
        useDraftForOtherCocosSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> developerActions.setDraftOtherCocos(isChecked));
        useDraftForPclCocosSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> developerActions.setDraftPclCocos(isChecked));
        forceIap.setOnCheckedChangeListener((buttonView, isChecked) -> developerActions.setForceIap(isChecked));
        forceOtt.setOnCheckedChangeListener((buttonView, isChecked) -> developerActions.setForceOtt(isChecked));

        // Each button runs its action on every tap with no confirmation or debouncing, so two
        // quick taps call the action twice.
        view.findViewById(R.id.debug_upload_queue_retry_job)
                .setOnClickListener(v -> developerActions.retryUploadQueue());
        view.findViewById(R.id.debug_glide_disk_cache_clean_up)
                .setOnClickListener(v -> developerActions.cleanGlideDiskCache());
        view.findViewById(R.id.debug_autobackup_reset_timeline_spotlight_preferences)
                .setOnClickListener(v -> developerActions.resetTimelineSearchSpotlight());
        view.findViewById(R.id.debug_autobackup_reset_attention_message_preferences)
                .setOnClickListener(v -> developerActions.resetAttentionMessages());
        view.findViewById(R.id.debug_autobackup_reset_autobackup_advertising_preferences)
                .setOnClickListener(v -> developerActions.resetAutoBackupAdvertising());
        view.findViewById(R.id.debug_trigger_pcl_download)
                .setOnClickListener(v -> developerActions.downloadPcl());
        view.findViewById(R.id.debug_trigger_cocos_download)
                .setOnClickListener(v -> developerActions.downloadCocosConfig());
        view.findViewById(R.id.trigger_auto_backup_advertisement_notification)
                .setOnClickListener(v -> developerActions.triggerAutoBackupNotification());
        view.findViewById(R.id.trigger_new_backup_folder_notification)
                .setOnClickListener(v -> developerActions.triggerNewFolderNotification());
        view.findViewById(R.id.trigger_application_performance_monitoring_logs_upload)
                .setOnClickListener(v -> developerActions.uploadApm());
        view.findViewById(R.id.debug_make_crash).setOnClickListener(v -> developerActions.makeCrash());
        view.findViewById(R.id.debug_trigger_faq_download)
                .setOnClickListener(v -> developerActions.downloadFaq());
        view.findViewById(R.id.debug_autoupload_resuming_job).setOnClickListener(v -> developerActions.resumeAutoUpload());
        view.findViewById(R.id.debug_show_share_notification).setOnClickListener(v -> developerActions.triggerWritableShareTestNotification());
        view.findViewById(R.id.debug_show_quota_notification).setOnClickListener(v -> developerActions.showQuotaNotification());
        view.findViewById(R.id.debug_enqueue_pcl).setOnClickListener(v -> developerActions.enqueuePCL());
        view.findViewById(R.id.debug_enqueue_iapId).setOnClickListener(v -> developerActions.enqueueIapUserId());
        view.findViewById(R.id.debug_enqueue_big_pcl).setOnClickListener(v -> developerActions.enqueueBigPCL());
    }

    /**
     * These drawer callbacks are left empty; nothing refreshes the checkboxes, so a value changed
     * elsewhere while the view exists stays stale until onCreateView runs again.
     */
    @Override
    public void onOpened() {
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
