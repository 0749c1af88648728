/*
 * Holds one folder sync pass's outcome as three lists: server headers to update, server headers to
 * insert, and local mail ids to delete. The constructor stores the lists it gets without copying
 * them, and the getters return those same objects, so changing a list after building the set
 * changes the set.
 */
package com.meltarix.portal.core.restmail.sync;

import com.meltarix.portal.network.responses.RestMessageHeaderResponse;

import java.util.List;

/** What one folder sync pass changes locally: mails to update, mails to insert, mail ids to delete. */
public class SyncChangeSet {

    private final List<RestMessageHeaderResponse> messagesToUpdate;
    private final List<RestMessageHeaderResponse> messagesToInsert;
    private final List<Long> messagesToDelete;

    public SyncChangeSet(List<RestMessageHeaderResponse> messagesToUpdate,
                         List<RestMessageHeaderResponse> messagesToInsert,
                         List<Long> messagesToDelete) {
        this.messagesToUpdate = messagesToUpdate;
        this.messagesToInsert = messagesToInsert;
        this.messagesToDelete = messagesToDelete;
    }

    public List<RestMessageHeaderResponse> getMessagesToUpdate() {
        return messagesToUpdate;
    }

    public List<RestMessageHeaderResponse> getMessagesToInsert() {
        return messagesToInsert;
    }

    public List<Long> getMessagesToDelete() {
        return messagesToDelete;
    }
}
