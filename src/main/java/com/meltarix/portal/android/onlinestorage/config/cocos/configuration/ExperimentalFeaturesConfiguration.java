/*
 * Jackson target for the experimental switches. Unknown keys are ignored.
 */
package com.meltarix.portal.android.onlinestorage.config.cocos.configuration;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Remote switches of experimental features.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExperimentalFeaturesConfiguration {

    /**
     * A primitive, so an absent key leaves the experiment off.
     */
    @JsonProperty("experimentTimeline")
    public boolean experimentTimeline;
}
