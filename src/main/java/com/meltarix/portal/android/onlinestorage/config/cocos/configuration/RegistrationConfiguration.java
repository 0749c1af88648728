/*
 * Jackson target for the registration url. Unknown keys are ignored.
 */
package com.meltarix.portal.android.onlinestorage.config.cocos.configuration;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Remote setting of the registration page url.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegistrationConfiguration {

    /**
     * Null when the JSON has no url key.
     */
    @JsonProperty("url")
    public String url;
}
