/*
 * Jackson binds the remote settings JSON into these public fields. Keys not listed here are
 * skipped, and a section absent from the JSON leaves its field null.
 */
package com.meltarix.portal.android.onlinestorage.config.cocos.configuration;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The cloud module's remote app settings; a section that is missing leaves the local setting as it is.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppSettingsConfiguration {

    /**
     * The JSON keys end in either Config or Configuration, so every field keeps an explicit
     * JsonProperty with its exact key.
     */
    @JsonProperty("autoBackupNotificationAdConfig")
    public AutoBackupNotificationAdConfiguration autoBackupNotificationAdConfig;

    @JsonProperty("crashTrackingConfig")
    public CrashTrackingConfiguration crashTrackingConfig;

    @JsonProperty("monitoringConfiguration")
    public MonitoringConfiguration monitoringConfiguration;

    @JsonProperty("registrationConfiguration")
    public RegistrationConfiguration registrationConfiguration;

    /**
     * Differs from autoBackupNotificationAdConfig above in both spelling and case. Both keys must
     * stay exact.
     */
    @JsonProperty("autobackupConfiguration")
    public AutobackupConfiguration autobackupConfiguration;

    @JsonProperty("upsellingConfiguration")
    public UpsellingConfiguration upsellingConfiguration;

    @JsonProperty("trafficControlConfiguration")
    public TrafficControlConfiguration trafficControlConfiguration;

    @JsonProperty("experimentalFeaturesConfiguration")
    public ExperimentalFeaturesConfiguration experimentalFeaturesConfiguration;

    @JsonProperty("attentionMessageConfiguration")
    public AttentionMessageConfiguration attentionMessageConfiguration;
}
