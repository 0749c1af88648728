/*
 * Bridges draft database updates to the mail list. Register subscribes through DraftRepo with
 * itself as the callback, and each onChange is passed on to the list's update observer. An error
 * subscribes again, and unregister disposes the stored subscription.
 */
package com.meltarix.portal.ui.maillist.moduleconnector.drafts

import com.meltarix.portal.android.mail.draftsync.DraftRepo
import com.meltarix.portal.android.mail.draftsync.helper.DraftDbObserver
import com.meltarix.portal.ui.maillist.MailListObserver
import com.meltarix.portal.ui.maillist.MailListUpdateObserver
import io.reactivex.disposables.Disposable

class DraftFolderObserver(private val draftRepo: DraftRepo) : MailListObserver, DraftDbObserver {

    private var disposable: Disposable? = null
    /**
     * Null until setMailListUpdateObserver runs, so changes that arrive before then are dropped.
     */
    private var mailListUpdateObserver: MailListUpdateObserver? = null

    override fun register() {
        disposable = draftRepo.getDraftUpdatesDisposable(this)
    }

    override fun onChange() {
        mailListUpdateObserver?.onFolderContentChanged()
    }

    override fun onError() {
        register()
    }

    override fun unregister() {
        disposable?.dispose()
    }

    override fun setMailListUpdateObserver(mailListUpdateObserver: MailListUpdateObserver) {
        this.mailListUpdateObserver = mailListUpdateObserver
    }

}
