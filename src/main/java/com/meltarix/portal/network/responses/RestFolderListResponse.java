/*
 * Jackson model for one level of the folder tree, which nests into RestFolderResponse and back,
 * one level per folder.
 */
package com.meltarix.portal.network.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The folder tree of a mailbox: the folders of one level, each holding its sub folders.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RestFolderListResponse {

    private List<RestFolderResponse> folder = new ArrayList<>();

    public List<RestFolderResponse> getFolder() {
        return folder;
    }

    public void setFolder(List<RestFolderResponse> folder) {
        // Replaces null with an empty list, so getFolder never returns null and callers can
        // iterate without checks.
        this.folder = folder == null ? new ArrayList<>() : folder;
    }
}
