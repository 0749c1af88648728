/*
 * Marks an inbox ad as read and reports the click. The flag is stored in the ad's DAO, the REST UI
 * controller is told the ad was read, and the ad's click tracking URL is passed to the tracker.
 */
package com.meltarix.portal.commands.ads;

import com.meltarix.portal.adapter.RestUiController;
import com.meltarix.portal.ads.inboxad.InboxAdDao;
import com.meltarix.portal.ads.inboxad.InboxAdData;
import com.meltarix.portal.android.lib.commands.CompletableCommand;
import com.meltarix.portal.android.mail.tracking.Tracker;

public class TrackInboxAdReadCommand implements CompletableCommand {

    private String nmaUid;
    private Tracker trackerHelper;
    private InboxAdDao inboxAdDao;
    private RestUiController restUiController;

    public TrackInboxAdReadCommand(RestUiController restUiController, InboxAdDao inboxAdDao, Tracker tracker,
                                   String nmaUid) {
        this.inboxAdDao = inboxAdDao;
        this.trackerHelper = tracker;
        this.nmaUid = nmaUid;
        this.restUiController = restUiController;
    }

    @Override
    public void doCommand() {
        final InboxAdData inboxAdData = inboxAdDao.getInboxAdByUuid(nmaUid);

        // An unknown id does nothing: no flag, no UI update, no tracking.
        if (inboxAdData != null) {
            inboxAdData.setRead(true);
            // The read flag is saved before the UI controller and the tracker are called.
            inboxAdDao.update(inboxAdData);
            restUiController.markInboxAdAsRead(nmaUid);
            trackerHelper.trackCustomUrl(inboxAdData.getClickTrackingUrl());
        }
    }
}
