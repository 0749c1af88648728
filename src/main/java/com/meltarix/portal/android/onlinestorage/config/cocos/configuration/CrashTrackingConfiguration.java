/*
 * Jackson target for the crash tracker section. Unknown keys are ignored.
 */
package com.meltarix.portal.android.onlinestorage.config.cocos.configuration;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Remote setting of the crash tracker: its type and report url.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CrashTrackingConfiguration {

    /**
     * Both strings stay null when their keys are absent.
     */
    @JsonProperty("type")
    public String type;

    @JsonProperty("serverUrl")
    public String serverUrl;
}
