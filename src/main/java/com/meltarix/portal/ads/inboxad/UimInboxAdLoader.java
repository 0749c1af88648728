/*
 * Decides, for each account and folder, whether inbox ads are fetched or purged.
 * retrieveInboxAdsForFolderType acts only when the feature flag is on and the folder type is 0 or
 * 6. loadInboxAd then either asks InboxAdDownloader to download ads for the account or, when ads
 * are not allowed, removes ad mails through MailProviderClient and clears the DAO's messages. Both
 * flags are fixed at construction, so an existing instance never sees later changes to them.
 */
package com.meltarix.portal.ads.inboxad;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.ads.AdController;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.manager.ConfigHandler;

import javax.inject.Inject;

import timber.log.Timber;

public class UimInboxAdLoader {
    private final InboxAdDao inboxAdDao;
    private final MailProviderClient mailProviderClient;
    private final InboxAdDownloader inboxAdDownloader;
    private final boolean isAdFree;
    private final boolean inboxAdsEnabled;

    /**
     * @param inboxAdDao used to access InboxMail
     * @param mailProviderClient used to remove InboxAd mails
     * @param inboxAdDownloader used to download InboxAds
     * @param isAdFree determines whether Ads are allowed or not
     * @param inboxAdsEnabled determines whether the Feature is enabled or not
     * **/
    UimInboxAdLoader(InboxAdDao inboxAdDao,
            MailProviderClient mailProviderClient,
            InboxAdDownloader inboxAdDownloader, boolean isAdFree, boolean inboxAdsEnabled) {
        this.inboxAdDao = inboxAdDao;
        this.mailProviderClient = mailProviderClient;
        this.inboxAdDownloader = inboxAdDownloader;
        this.isAdFree = isAdFree;
        this.inboxAdsEnabled = inboxAdsEnabled;
    }

    @Inject
    public UimInboxAdLoader(MailProviderClient mailProviderClient,
            InboxAdDownloader inboxAdDownloader, InboxAdDao inboxAdDao) {
        this.inboxAdDao = inboxAdDao;
        this.mailProviderClient = mailProviderClient;
        this.inboxAdDownloader = inboxAdDownloader;
        // Both flags come from static lookups made once, here. The package-private constructor
        // instead takes them as arguments.
        isAdFree = AdController.isAdfree();
        inboxAdsEnabled = ConfigHandler
                .isInboxAdEnabled();
    }

    public void retrieveInboxAdsForFolderType(Account account, int folderType) {
        // Only folder types 0 and 6 qualify. For example, folderType 3 returns without any effect
        // even when ads are enabled.
        boolean inboxAdCanLoad = folderType == 0
                || 6
                == folderType;
        if (inboxAdsEnabled && inboxAdCanLoad) {
            loadInboxAd(account);
        }
    }

    private void loadInboxAd(Account account) {
        // Any exception from the download or the cleanup is logged and swallowed, so callers never
        // see a failure. In the ad-free branch, a failure in removeAllInboxAdMails skips
        // deleteAllMessages.
        try {
            if (!isAdFree) {
                Timber.d("Request Inbox Ads download");
                inboxAdDownloader.downloadInboxAds(account);
            } else {
                mailProviderClient.removeAllInboxAdMails();
                inboxAdDao.deleteAllMessages();
                Timber.d("No Inbox Ad allowed, All Inbox Ads removed");
            }
        } catch (Exception exception) {
            Timber.e(exception, "Exception while loading Inbox Ads");
        }
    }
}
