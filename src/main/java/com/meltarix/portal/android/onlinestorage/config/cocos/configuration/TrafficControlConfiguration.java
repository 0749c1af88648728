/*
 * Jackson target for the two back-off times. Unknown keys are ignored.
 */
package com.meltarix.portal.android.onlinestorage.config.cocos.configuration;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Remote back-off limits of the cloud requests, in seconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrafficControlConfiguration {

    /**
     * Primitive ints, so an absent key gives 0 for that time.
     */
    @JsonProperty("hardBackoffTime")
    public int hardBackoffTime;

    @JsonProperty("softBackoffTime")
    public int softBackoffTime;
}
