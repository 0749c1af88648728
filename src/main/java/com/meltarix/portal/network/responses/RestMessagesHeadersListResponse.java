/*
 * Jackson model for one page of mail headers. The mails and totalCount come from the JSON body.
 * The etag and modified fields are excluded from it, so the code that reads the HTTP response must
 * set them.
 */
package com.meltarix.portal.network.responses;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of mail headers of a folder or a search. The ETag comes from the response header, and
 * {@code modified} is false for a "304 not modified" answer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RestMessagesHeadersListResponse {

    /**
     * The setter turns null into an empty list, so getMails and hasMails never see null.
     */
    private List<RestMessageHeaderResponse> mails = new ArrayList<>();
    private int totalCount;
    @JsonIgnore
    private String etag;
    /**
     * Starts true, so a page built from a parsed body counts as changed unless the caller clears
     * the flag.
     */
    @JsonIgnore
    private boolean modified = true;

    public List<RestMessageHeaderResponse> getMails() {
        return mails;
    }

    public void setMails(List<RestMessageHeaderResponse> mails) {
        this.mails = mails == null ? new ArrayList<>() : mails;
    }

    public boolean hasMails() {
        return !mails.isEmpty();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @JsonIgnore
    public String getEtag() {
        return etag;
    }

    @JsonIgnore
    public void setEtag(String etag) {
        this.etag = etag;
    }

    @JsonIgnore
    public boolean isModified() {
        return modified;
    }

    @JsonIgnore
    public void setModified(boolean modified) {
        this.modified = modified;
    }
}
