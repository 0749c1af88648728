/*
 * Plain Jackson model whose public fields are filled from the JSON keys of the same name. A field
 * stays null when its key is missing, and unknown keys are skipped.
 */
package com.meltarix.portal.network.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An interception (a page the user must see, e.g. new terms) offered for the account.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InterceptionUrlResponse {

    @JsonProperty("interceptionFrontendUrl")
    public String interceptionFrontendUrl;

    @JsonProperty("interceptionType")
    public String interceptionType;
}
