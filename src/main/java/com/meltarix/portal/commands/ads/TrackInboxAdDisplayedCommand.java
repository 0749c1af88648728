/*
 * Reports that an inbox ad was displayed, at most once per day for each ad. doCommand loads the ad
 * by its id. If the last report is more than 24 hours old, it calls every display tracking URL of
 * the ad, then stores the current time as the new last-tracked time.
 */
package com.meltarix.portal.commands.ads;

import com.meltarix.portal.ads.inboxad.InboxAdDao;
import com.meltarix.portal.ads.inboxad.InboxAdData;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.android.lib.commands.CompletableCommand;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.util.TimeProvider;

public class TrackInboxAdDisplayedCommand implements CompletableCommand {

    private final String nmaUid;
    private final InboxAdDao inboxAdDao;
    private final TimeProvider timeprovider;
    private final Tracker trackerHelper;

    public TrackInboxAdDisplayedCommand(InboxAdDao inboxAdDao, TimeProvider timeprovider, Tracker tracker, String nmaUid) {
        this.timeprovider = timeprovider;
        this.trackerHelper = tracker;
        this.nmaUid = nmaUid;
        this.inboxAdDao = inboxAdDao;
    }

    @Override
    public void doCommand() throws CommandException {
        final InboxAdData inboxAdData = inboxAdDao.getInboxAdByUuid(nmaUid);
        // An unknown id does nothing.
        if (inboxAdData != null && isTimeoutElapsed(inboxAdData)) {
            // inbox ads can have multiple display tracking urls
            for (final String trackingUrl : inboxAdData.getDisplayTrackingUrl()) {
                trackerHelper.trackCustomUrl(trackingUrl);
            }

            // The new time is stored only after all URLs were passed to the tracker.
            inboxAdData.setLastTracked(timeprovider.getCurrentTimeMillis());
            inboxAdDao.update(inboxAdData);
        }
    }

    private boolean isTimeoutElapsed(InboxAdData inboxAdData){
        // 24 * 60 * 60 is computed as the int 86,400 and then multiplied by the long 1000L, giving
        // 86,400,000 ms without overflow. With lastTracked 0, tracking fires only once the current
        // time exceeds 86,400,000, because the comparison is strict.
        return inboxAdData.getLastTracked() + 24 * 60 * 60 * 1000L < timeprovider.getCurrentTimeMillis();
    }
}
