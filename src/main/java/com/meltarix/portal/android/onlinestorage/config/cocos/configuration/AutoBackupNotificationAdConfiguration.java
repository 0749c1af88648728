/*
 * Single-field Jackson target. Other keys in the section are ignored.
 */
package com.meltarix.portal.android.onlinestorage.config.cocos.configuration;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Remote setting of the auto backup advertising notification.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AutoBackupNotificationAdConfiguration {

    /**
     * A primitive, so a missing show key reads as false.
     */
    @JsonProperty("show")
    public boolean show;
}
