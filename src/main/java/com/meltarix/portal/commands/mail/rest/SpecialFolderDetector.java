/*
 * Turns the root folders of a REST folder listing into a map from canonical special-folder names
 * to the folders' actual names. detectSpecialFolders reads each folder's type and name attributes
 * and asks getFolderName for a match. The type is matched case-insensitively against INBOX,
 * DRAFTS, SENT, TRASH, SPAM, OUTBOX and ARCHIV. Unmatched types are skipped, and a failure on one
 * folder is logged without stopping the loop.
 */
package com.meltarix.portal.commands.mail.rest;

import com.meltarix.portal.network.responses.RestFolderResponse;

import dagger.Reusable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The class holds no mutable state, so a reused instance gives the same result for the same input.
 */
@Reusable
public class SpecialFolderDetector {
    @Inject
    SpecialFolderDetector() {
    }

    /**
     * A null list yields an empty map, not null.
     */
    public Map<String, String> detectSpecialFolders(List<RestFolderResponse> rootRestFolders) {
        Map<String, String> detectedSpecialFolders = new HashMap<>();
        Timber.v("autoDetectSpecialFolders");
        if (rootRestFolders != null) {
            for (RestFolderResponse restFolder : rootRestFolders) {
                // Catching Exception here covers, for example, a null element or a null attribute;
                // that folder is logged and skipped and the loop goes on.
                try {
                    FolderName folderName = getFolderName(
                            restFolder.getAttribute().getFolderType(),
                            restFolder.getAttribute().getFolderName());

                    if (folderName != null) {
                        // HashMap.put replaces earlier entries, so if two folders share a type,
                        // the later one wins: type "inbox" named "A", then "INBOX" named "B",
                        // gives INBOX mapped to B.
                        detectedSpecialFolders
                                .put(folderName.getCanonicialFolderName(), folderName.getActualFolderName());
                    }
                } catch (Exception e) {
                    Timber.e(e, "cannot check folder for being a special folder");
                }
            }
        }

        Timber.d(
                "detected " + detectedSpecialFolders.size() + " folders with given initial root folders " + rootRestFolders);
        return detectedSpecialFolders;
    }

    /**
     * The canonical key is always the upper-case constant, whatever the input case: "Sent" yields
     * "SENT". A null or unrecognised type yields null, which the caller skips.
     */
    private FolderName getFolderName(String folderType, String folderName) {
        if (folderType != null) {
            if (folderType.equalsIgnoreCase("INBOX")) {
                return new FolderName("INBOX", folderName);
            } else if (folderType.equalsIgnoreCase("DRAFTS")) {
                return new FolderName("DRAFTS", folderName);
            } else if (folderType.equalsIgnoreCase("SENT")) {
                return new FolderName("SENT", folderName);
            } else if (folderType.equalsIgnoreCase("TRASH")) {
                return new FolderName("TRASH", folderName);
            } else if (folderType.equalsIgnoreCase("SPAM")) {
                return new FolderName("SPAM", folderName);
            } else if (folderType.equalsIgnoreCase("OUTBOX")) {
                return new FolderName("OUTBOX", folderName);
            } else if (folderType.equalsIgnoreCase("ARCHIV")) {
                return new FolderName("ARCHIV", folderName);
            }
        }
        return null;
    }

    /**
     * Pairs the canonical key with the server's folder name so getFolderName can return both at
     * once.
     */
    private static class FolderName {
        private String canonicialFolderName;
        private String actualFolderName;

        FolderName(String canonicialFolderName, String actualFolderName) {
            this.canonicialFolderName = canonicialFolderName;
            this.actualFolderName = actualFolderName;
        }

        public String getCanonicialFolderName() {
            return canonicialFolderName;
        }

        public String getActualFolderName() {
            return actualFolderName;
        }
    }
}
