/*
 * Fetches the remote app settings through an injected Cocos request executor and pushes each
 * section of the answer into the matching local config holder. doCommand() only starts the
 * request; on success the callback hands the parsed AppSettingsConfiguration to applyConfigs(),
 * which null-checks every section and applies those that are present. The attention-message
 * section is the exception: it is applied in every case, with an empty id list as the fallback. On
 * failure no config is touched; the error is logged and recorded as a crash breadcrumb, and some
 * failures are also submitted as handled crashes.
 */
package com.meltarix.portal.android.onlinestorage.config.cocos;

import com.meltarix.portal.android.cocos.CocosCallback;
import com.meltarix.portal.android.cocos.CocosException;
import com.meltarix.portal.android.cocos.CocosRequestExecutor;
import com.meltarix.portal.android.lib.commands.CompletableCommand;
import com.meltarix.portal.android.lib.moduleintegrator.host.model.GenericBreadcrumb;
import com.meltarix.portal.android.onlinestorage.advertising.attentionmessage.AttentionMessagesManager;
import com.meltarix.portal.android.onlinestorage.config.AutobackupConfig;
import com.meltarix.portal.android.onlinestorage.config.CrashTrackingConfig;
import com.meltarix.portal.android.onlinestorage.config.ExperimentalFeaturesConfig;
import com.meltarix.portal.android.onlinestorage.config.MonitoringConfig;
import com.meltarix.portal.android.onlinestorage.config.RegistrationConfig;
import com.meltarix.portal.android.onlinestorage.config.TrafficControlConfig;
import com.meltarix.portal.android.onlinestorage.config.UpsellingConfig;
import com.meltarix.portal.android.onlinestorage.config.cocos.configuration.AppSettingsConfiguration;
import com.meltarix.portal.android.onlinestorage.config.cocos.configuration.AttentionMessageConfiguration;
import com.meltarix.portal.android.onlinestorage.config.cocos.configuration.AutoBackupNotificationAdConfiguration;
import com.meltarix.portal.android.onlinestorage.config.cocos.configuration.AutobackupConfiguration;
import com.meltarix.portal.android.onlinestorage.config.cocos.configuration.CrashTrackingConfiguration;
import com.meltarix.portal.android.onlinestorage.config.cocos.configuration.ExperimentalFeaturesConfiguration;
import com.meltarix.portal.android.onlinestorage.config.cocos.configuration.MonitoringConfiguration;
import com.meltarix.portal.android.onlinestorage.config.cocos.configuration.RegistrationConfiguration;
import com.meltarix.portal.android.onlinestorage.config.cocos.configuration.TrafficControlConfiguration;
import com.meltarix.portal.android.onlinestorage.config.cocos.configuration.UpsellingConfiguration;
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertising;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class ApplyAppSettingsCommand implements CompletableCommand {

    /**
     * Performs the settings request and delivers either the parsed AppSettingsConfiguration or a
     * CocosException through the callback registered in doCommand().
     */
    private final CocosRequestExecutor<AppSettingsConfiguration> appSettingsRequestExecutor;
    private final CrashTrackingConfig crashTrackingConfig;
    private final AutoBackupAdvertising autoBackupAdvertising;
    private final MonitoringConfig monitoringConfig;
    private final RegistrationConfig registrationConfig;
    private final AutobackupConfig autobackupConfig;
    private final UpsellingConfig upsellingConfig;
    private final TrafficControlConfig trafficControlConfig;
    private final ExperimentalFeaturesConfig experimentalFeaturesConfig;
    private final AttentionMessagesManager attentionMessagesManager;

    public ApplyAppSettingsCommand(CocosRequestExecutor<AppSettingsConfiguration> appSettingsRequestExecutor,
            CrashTrackingConfig crashTrackingConfig, AutoBackupAdvertising autoBackupAdvertising,
            MonitoringConfig monitoringConfig, RegistrationConfig registrationConfig,
            AutobackupConfig autobackupConfig, UpsellingConfig upsellingConfig,
            TrafficControlConfig trafficControlConfig, ExperimentalFeaturesConfig experimentalFeaturesConfig,
            AttentionMessagesManager attentionMessagesManager) {
        this.appSettingsRequestExecutor = appSettingsRequestExecutor;
        this.crashTrackingConfig = crashTrackingConfig;
        this.autoBackupAdvertising = autoBackupAdvertising;
        this.monitoringConfig = monitoringConfig;
        this.registrationConfig = registrationConfig;
        this.autobackupConfig = autobackupConfig;
        this.upsellingConfig = upsellingConfig;
        this.trafficControlConfig = trafficControlConfig;
        this.experimentalFeaturesConfig = experimentalFeaturesConfig;
        this.attentionMessagesManager = attentionMessagesManager;
    }

    @Override
    public void doCommand() {
        // No config holder is changed before the callback runs; doCommand() itself only hands this
        // callback to the executor.
        appSettingsRequestExecutor.executeCocosRequest(new CocosCallback<AppSettingsConfiguration>() {
            @Override
            public void onSuccess(AppSettingsConfiguration result) {
                // Settings are applied before the result is logged, so if any setter throws, the
                // log line for this result is not written.
                applyConfigs(result);
                Timber.d("CoCoS Got result: %s", result);
            }

            @Override
            public void onError(CocosException exception) {
                Timber.e(exception, "CoCoS config request failed.");
                // A breadcrumb is added for every failure, so later crash reports carry this
                // failure message even when no crash is submitted here.
                CrashInfo.addBreadcrumb(
                        new GenericBreadcrumb("Cocos config failed: " + exception.getMessage(), "cocos")
                );
                // Only a failure whose cause is an IllegalArgumentException is also submitted as a
                // handled crash; any other cause, or a null cause, stops at the log and
                // breadcrumb.
                if (exception.getCause() instanceof IllegalArgumentException) {
                    CrashInfo.submitHandledCrash(exception, "cant apply cocos config");
                }
            }
        });
    }

    private void applyConfigs(AppSettingsConfiguration config) {
        AutoBackupNotificationAdConfiguration autoBackupNotificationAdConfig = config.autoBackupNotificationAdConfig;
        if (autoBackupNotificationAdConfig != null) {
            // Ads are switched on only when the section says show and the local counter still
            // allows more. With show true but the limit already reached, neither branch runs and
            // the current advertising setting is left as it was; show false disables advertising
            // regardless of the counter.
            if (autoBackupNotificationAdConfig.show && autoBackupAdvertising.shownLessThanAllowed()) {
                autoBackupAdvertising.setAdvertisingEnabled(true);
            } else if (!autoBackupNotificationAdConfig.show) {
                autoBackupAdvertising.setAdvertisingEnabled(false);
            }
        }

        CrashTrackingConfiguration crashTrackingConfig = config.crashTrackingConfig;
        // This and each section below follow one rule: a null section leaves the matching holder
        // untouched, so it keeps whatever value it had before.
        if (crashTrackingConfig != null) {
            this.crashTrackingConfig.setCrashTracker(crashTrackingConfig.type, crashTrackingConfig.serverUrl);
        }

        MonitoringConfiguration monitoringConfiguration = config.monitoringConfiguration;
        if (monitoringConfiguration != null) {
            monitoringConfig.enableMonitoring(monitoringConfiguration.isMonitoringEnabled);
        }

        RegistrationConfiguration registrationConfiguration = config.registrationConfiguration;
        if (registrationConfiguration != null) {
            registrationConfig.setRegistrationUrl(registrationConfiguration.url);
        }

        AutobackupConfiguration autobackupConfiguration = config.autobackupConfiguration;
        if (autobackupConfiguration != null) {
            // The hard and soft kill flags are written together from the same section, so one is
            // never updated without the other.
            autobackupConfig.setAutoBackupHardKillOn(autobackupConfiguration.hardDisabled);
            autobackupConfig.setAutoBackupSoftKillOn(config.autobackupConfiguration.softDisabled);
        }

        UpsellingConfiguration upsellingConfiguration = config.upsellingConfiguration;
        if (upsellingConfiguration != null) {
            // The percentage, its increment and the getUseOttUpsell flag all come from the one
            // upselling section and are written in this order.
            upsellingConfig.setUpsellingPercentage(upsellingConfiguration.getPercentage());
            upsellingConfig.setUpsellingPercentageIncrement(config.upsellingConfiguration.getPercentageIncrement());
            upsellingConfig.setUsingOttUpselling(config.upsellingConfiguration.getUseOttUpsell());
        }

        TrafficControlConfiguration trafficControlConfiguration = config.trafficControlConfiguration;
        if (trafficControlConfiguration != null) {
            // The hard and soft maximum backoff times are written as a pair from the same section.
            trafficControlConfig.setMaximumHardBackoffTime(trafficControlConfiguration.hardBackoffTime);
            trafficControlConfig.setMaximumSoftBackoffTime(config.trafficControlConfiguration.softBackoffTime);
        }
        ExperimentalFeaturesConfiguration experimentalFeaturesConfiguration =
                config.experimentalFeaturesConfiguration;
        if (experimentalFeaturesConfiguration != null) {
            experimentalFeaturesConfig.setExperimentalTimelineEnabled(
                    experimentalFeaturesConfiguration.experimentTimeline
            );
        }
        AttentionMessageConfiguration attentionMessageConfiguration = config.attentionMessageConfiguration;
        List<Integer> enabledMessageIds;
        // The id list is assigned inside the condition so its null check runs only once the
        // section is known to exist. Unlike the sections above, a missing section or missing list
        // is not skipped but becomes an empty list, so applyRemoteConfiguration() still runs. For
        // example, a response without this section passes an empty list, while one whose ids are
        // [3, 7] passes those two ids.
        if (attentionMessageConfiguration == null
                || (enabledMessageIds = attentionMessageConfiguration.enabledMessageIds) == null) {
            enabledMessageIds = Collections.emptyList();
        }
        attentionMessagesManager.applyRemoteConfiguration(enabledMessageIds);
    }
}
