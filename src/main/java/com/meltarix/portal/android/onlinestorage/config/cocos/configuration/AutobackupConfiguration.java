/*
 * Binds the two remote disable flags. Unknown keys are ignored.
 */
package com.meltarix.portal.android.onlinestorage.config.cocos.configuration;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Remote kill switches of auto backup.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AutobackupConfiguration {

    /**
     * Both fields are primitives, so an absent key leaves that switch false, meaning not disabled.
     */
    @JsonProperty("hardDisabled")
    public boolean hardDisabled;

    @JsonProperty("softDisabled")
    public boolean softDisabled;
}
