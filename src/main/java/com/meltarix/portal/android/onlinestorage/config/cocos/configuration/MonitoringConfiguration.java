/*
 * Jackson target for the monitoring switch. Unknown keys are ignored.
 */
package com.meltarix.portal.android.onlinestorage.config.cocos.configuration;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Remote switch of the usage monitoring.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MonitoringConfiguration {

    /**
     * The explicit name keeps the JSON key as isMonitoringEnabled. An absent key reads as false.
     */
    @JsonProperty("isMonitoringEnabled")
    public boolean isMonitoringEnabled;
}
