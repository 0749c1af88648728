/*
 * Assembles a ready-to-run ApplyAppSettingsCommand from injected app services.
 * getApplyAppSettingsCommand() first builds a DefaultCocosRequestExecutor from an
 * AppSettingsCocosSetup, the AppSettingsConfiguration result type, a draft flag, an
 * AppConfigurationType and the injected OkHttpClient. It then passes that executor, the config
 * holders and the attention-message manager to the command's constructor. The provider keeps no
 * state beyond its constructor arguments, and each call produces a new executor and a new command.
 */
package com.meltarix.portal.android.onlinestorage.config.cocos;

import android.content.Context;

import com.meltarix.portal.android.cocos.DefaultCocosRequestExecutor;
import com.meltarix.portal.android.cocos.TypeConstructor;
import com.meltarix.portal.android.cocos.configurationtypes.AppConfigurationType;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.advertising.attentionmessage.AttentionMessagesManager;
import com.meltarix.portal.android.onlinestorage.config.AutobackupConfig;
import com.meltarix.portal.android.onlinestorage.config.CrashTrackingConfig;
import com.meltarix.portal.android.onlinestorage.config.ExperimentalFeaturesConfig;
import com.meltarix.portal.android.onlinestorage.config.MonitoringConfig;
import com.meltarix.portal.android.onlinestorage.config.RegistrationConfig;
import com.meltarix.portal.android.onlinestorage.config.TrafficControlConfig;
import com.meltarix.portal.android.onlinestorage.config.UpsellingConfig;
import com.meltarix.portal.android.onlinestorage.config.cocos.configuration.AppSettingsConfiguration;
import com.meltarix.portal.android.onlinestorage.config.cocos.setup.AppSettingsCocosSetup;
import com.meltarix.portal.android.onlinestorage.developer.DeveloperPreferences;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertising;
import com.meltarix.portal.android.onlinestorage.modules.HostBuildConfig;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.PackageInformation;

import okhttp3.OkHttpClient;

public class ApplyAppSettingsCommandProvider {

    /**
     * Context, onlineStorageAccountManager, packageInformation, developerPreferences and
     * okHttpClient feed only the request executor; every other field is passed straight through to
     * the command.
     */
    private final Context context;
    private final OnlineStorageAccountManager onlineStorageAccountManager;
    private final PackageInformation packageInformation;
    private final CrashTrackingConfig crashTrackingConfig;
    private final AutoBackupAdvertising autoBackupAdvertising;
    private final MonitoringConfig monitoringConfig;
    private final RegistrationConfig registrationConfig;
    private final AutobackupConfig autobackupConfig;
    private final UpsellingConfig upsellingConfig;
    private final TrafficControlConfig trafficControlConfig;
    private final ExperimentalFeaturesConfig experimentalFeaturesConfig;
    private final AttentionMessagesManager attentionMessagesManager;
    private final DeveloperPreferences developerPreferences;
    private final OkHttpClient okHttpClient;

    public ApplyAppSettingsCommandProvider(Context context, OnlineStorageAccountManager onlineStorageAccountManager,
            PackageInformation packageInformation, CrashTrackingConfig crashTrackingConfig,
            AutoBackupAdvertising autoBackupAdvertising, MonitoringConfig monitoringConfig,
            RegistrationConfig registrationConfig, AutobackupConfig autobackupConfig,
            UpsellingConfig upsellingConfig, TrafficControlConfig trafficControlConfig,
            ExperimentalFeaturesConfig experimentalFeaturesConfig, AttentionMessagesManager attentionMessagesManager,
            DeveloperPreferences developerPreferences, OkHttpClient okHttpClient) {
        this.context = context;
        this.onlineStorageAccountManager = onlineStorageAccountManager;
        this.packageInformation = packageInformation;
        this.crashTrackingConfig = crashTrackingConfig;
        this.autoBackupAdvertising = autoBackupAdvertising;
        this.monitoringConfig = monitoringConfig;
        this.registrationConfig = registrationConfig;
        this.autobackupConfig = autobackupConfig;
        this.upsellingConfig = upsellingConfig;
        this.trafficControlConfig = trafficControlConfig;
        this.experimentalFeaturesConfig = experimentalFeaturesConfig;
        this.attentionMessagesManager = attentionMessagesManager;
        this.developerPreferences = developerPreferences;
        this.okHttpClient = okHttpClient;
    }

    public ApplyAppSettingsCommand getApplyAppSettingsCommand() {
        // A new executor is built on every call, so each returned command has its own executor.
        DefaultCocosRequestExecutor<AppSettingsConfiguration> defaultCocosRequestExecutor =
                new DefaultCocosRequestExecutor<>(
                        new AppSettingsCocosSetup(
                                context,
                                onlineStorageAccountManager.getListOfAccounts().toArray(new OnlineStorageAccount[0]),
                                packageInformation
                        ),
                        TypeConstructor.constructType(AppSettingsConfiguration.class),
                        isDraftEnabled(), new AppConfigurationType(), okHttpClient
                );

        return new ApplyAppSettingsCommand(
                defaultCocosRequestExecutor,
                crashTrackingConfig,
                autoBackupAdvertising,
                monitoringConfig,
                registrationConfig,
                autobackupConfig,
                upsellingConfig,
                trafficControlConfig,
                experimentalFeaturesConfig,
                attentionMessagesManager
        );
    }

    /**
     * Draft configurations can be requested only in debug builds, where the developer preference
     * decides. In any other build this returns false whatever the preference holds.
     */
    private boolean isDraftEnabled() {
        if (HostBuildConfig.isDebug()) {
            return developerPreferences.getCocosDraft();
        } else {
            return false;
        }
    }
}
