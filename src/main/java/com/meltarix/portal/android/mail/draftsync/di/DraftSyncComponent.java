/*
 * Lists what callers can obtain. In DaggerDraftSyncInjectionComponent, the repository, enqueuer
 * and queue getters return one shared instance each, while the cleaner and address parser getters
 * build a new one per call.
 */
package com.meltarix.portal.android.mail.draftsync.di;

import com.meltarix.portal.android.mail.draftsync.DraftAccountCleaner;
import com.meltarix.portal.android.mail.draftsync.DraftRepo;
import com.meltarix.portal.android.mail.draftsync.helper.AddressParser;
import com.meltarix.portal.android.mail.draftsync.operationqueue.DraftOperationEnqueuer;
import com.meltarix.portal.android.mail.operationqueue.OperationQueue;

/**
 * What the draft sync module hands to the app and the other modules.
 */
public interface DraftSyncComponent {
    DraftRepo getDraftRepo();

    DraftOperationEnqueuer getDraftOperationEnqueuer();

    DraftAccountCleaner getDraftAccountCleaner();

    OperationQueue getDraftOperationQueue();

    AddressParser getAddressParser();
}
