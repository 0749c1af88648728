/*
 * Jackson target for the list of enabled message ids. Unknown keys are ignored.
 */
package com.meltarix.portal.android.onlinestorage.config.cocos.configuration;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The attention messages that the remote settings enable, by id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttentionMessageConfiguration {

    /**
     * Null when the key is absent, and empty when the JSON holds [].
     */
    @JsonProperty("enabledMessageIds")
    public List<Integer> enabledMessageIds;
}
