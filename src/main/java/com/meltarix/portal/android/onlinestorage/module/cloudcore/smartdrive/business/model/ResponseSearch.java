/*
 * One search hit as Jackson reads it, with public fields for the "ui:fs" and "ui:client" objects;
 * sorting compares only the client index.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One hit of a search, with the client properties that the app sets on its backup folders. Hits
 * are ordered by the client index; hits without one come first.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseSearch implements Comparable<ResponseSearch> {

    @JsonProperty("ui:fs")
    public ResponseResourceInfo uiFS;

    @JsonProperty("ui:client")
    public UiClient uiClient;

    @Override
    public int compareTo(@NonNull ResponseSearch other) {
        // A hit without "ui:client" ranks as -1, before any stored index of 0 or more. For
        // example, hits with index 2, none and 0 sort as none, 0, 2.
        int index = uiClient != null ? uiClient.index : -1;
        int otherIndex = other.uiClient != null ? other.uiClient.index : -1;
        return Integer.compare(index, otherIndex);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UiClient {
        @JsonProperty("index")
        public int index;
    }
}
