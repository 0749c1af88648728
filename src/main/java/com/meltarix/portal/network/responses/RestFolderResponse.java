/*
 * Jackson model for one folder node: its identifier, attribute and quota blocks, and a nested
 * RestFolderListResponse holding its children, so the whole tree parses recursively from one JSON
 * document. The quota and child-list blocks start as empty objects and their setters turn null
 * into empty ones, so those two getters never return null. The attribute setter stores whatever it
 * receives, so getAttribute can return null when the JSON sets it to null. Unknown keys are
 * ignored at every level.
 */
package com.meltarix.portal.network.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One folder of the mail REST service: its id, attributes, message counts and sub folders.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RestFolderResponse {

    private String folderIdentifier;
    /**
     * Starts as an empty object, so a folder whose JSON lacks the attribute block still has an
     * attribute, with null name, path and type and expireDays 0.
     */
    private FolderAttribute attribute = new FolderAttribute();
    private FolderQuota quota = new FolderQuota();
    /**
     * Children of this folder. A leaf keeps the empty list, so a recursion over
     * getFolders().getFolder() stops without a null check.
     */
    private RestFolderListResponse folders = new RestFolderListResponse();

    public String getFolderIdentifier() {
        return folderIdentifier;
    }

    public void setFolderIdentifier(String folderIdentifier) {
        this.folderIdentifier = folderIdentifier;
    }

    public FolderAttribute getAttribute() {
        return attribute;
    }

    public void setAttribute(FolderAttribute attribute) {
        this.attribute = attribute;
    }

    public FolderQuota getQuota() {
        return quota;
    }

    public void setQuota(FolderQuota quota) {
        this.quota = quota == null ? new FolderQuota() : quota;
    }

    public RestFolderListResponse getFolders() {
        return folders;
    }

    public void setFolders(RestFolderListResponse folders) {
        this.folders = folders == null ? new RestFolderListResponse() : folders;
    }

    /**
     * Name, full path, type (INBOX, DRAFTS, SENT, SPAM, TRASH, ... or a user folder) and the days
     * after which the server expires its mails.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FolderAttribute {
        private String folderName;
        private String folderFullname;
        private String folderType;
        /**
         * A primitive int, so a missing value reads as 0.
         */
        private int expireDays;

        public String getFolderName() {
            return folderName;
        }

        public void setFolderName(String folderName) {
            this.folderName = folderName;
        }

        public String getFolderFullname() {
            return folderFullname;
        }

        public void setFolderFullname(String folderFullname) {
            this.folderFullname = folderFullname;
        }

        public String getFolderType() {
            return folderType;
        }

        public void setFolderType(String folderType) {
            this.folderType = folderType;
        }

        public int getExpireDays() {
            return expireDays;
        }

        public void setExpireDays(int expireDays) {
            this.expireDays = expireDays;
        }
    }

    /**
     * Message counts of the folder. Both are primitive ints and read as 0 when the server omits
     * them.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FolderQuota {
        private int totalMessages;
        private int unreadMessages;

        public int getTotalMessages() {
            return totalMessages;
        }

        public void setTotalMessages(int totalMessages) {
            this.totalMessages = totalMessages;
        }

        public int getUnreadMessages() {
            return unreadMessages;
        }

        public void setUnreadMessages(int unreadMessages) {
            this.unreadMessages = unreadMessages;
        }
    }
}
