/*
 * Decides whether a mail's external content may be loaded. Automatic loading depends on the
 * account's external-image setting and on the type of folder the mail is in. A separate check asks
 * the known-receivers store whether images should be shown for a given sender. Both checks are
 * package-private, and the class keeps no state beyond its two injected collaborators.
 */
package com.meltarix.portal.ui.maildetails;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.knownreceivers.KnownReceiversRepo;
import com.meltarix.portal.database.orm.Mail;
import com.meltarix.portal.helper.FolderHelper;

/**
 * Logic to determine if external content should be loaded or not.
 *
 */
public class ExternalContentManager {

    private final KnownReceiversRepo knownReceiversRepo;

    private final Preferences preferences;

    public ExternalContentManager(final KnownReceiversRepo knownReceiversRepo, final Preferences preferences) {
        this.knownReceiversRepo = knownReceiversRepo;
        this.preferences = preferences;
    }

    /**
     * Returns false when the account id resolves to no account or its setting is off. Otherwise it
     * returns true unless the folder's service type is 5. The mail must carry a non-null folder
     * id, because it is unboxed.
     */
    boolean isAllowedToLoadContentAutomatically(Mail mail, long accountId) {
        boolean allowLoadExternalContent = false;
        Account account = preferences.getAccount(accountId);

        if (account != null && account.isLoadExternalImagesEnabled()) {
            long folderId = mail.getFolderId().longValue();
            long folderServiceTye = FolderHelper.getFolderServiceType(folderId);
            // service type 5 is the spam folder
            if (folderServiceTye != 5L) {
                allowLoadExternalContent = true;
            }
        }

        return allowLoadExternalContent;
    }

    /**
     * Delegates fully to the known-receivers store; no account or folder check is applied here.
     */
    boolean shouldShowExternalContentOfMailsFromSender(String fromAdress) {
        return knownReceiversRepo.shouldShowImages(fromAdress);
    }

}
