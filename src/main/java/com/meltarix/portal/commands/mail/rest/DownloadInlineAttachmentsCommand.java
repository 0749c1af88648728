/*
 * Collects the inline attachments of one mail from the local attachment store and downloads each
 * of them through commands built by the command factory. The constructor injects dependencies and
 * then loads the list at once, so the database query runs on the constructing thread.
 * asyncObservable later streams one result per download, doing the work on the io scheduler and
 * delivering results on the Android main thread.
 */
package com.meltarix.portal.commands.mail.rest;

import android.database.CursorWrapper;

import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.android.lib.util.Optional;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.ui.attachment.Attachment;
import com.meltarix.portal.ui.attachment.AttachmentConverter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DownloadInlineAttachmentsCommand {

    /**
     * Filled only in the constructor and read by every call to create; an empty list yields an
     * observable that completes without items.
     */
    private final List<Attachment> inlineAttachmentsToDownload = new ArrayList<>();
    private final long mailId;
    private final long accountId;
    @Inject
    CommandFactory commandFactory;
    @Inject
    AttachmentProviderClient attachmentProviderClient;


    public DownloadInlineAttachmentsCommand(long mailId, long accountId) {
        // Injection has to come before initAttachmentList, which reads attachmentProviderClient.
        ComponentProvider.getApplicationComponent().inject(this);
        this.mailId = mailId;
        this.accountId = accountId;
        initAttachmentList();
    }

    private void initAttachmentList(){
        CursorWrapper inlineAttachmentsCursorWrapper = null;
        try{
            inlineAttachmentsCursorWrapper = attachmentProviderClient.getAllInlineAttachments(mailId);
            // A null wrapper skips the loop and leaves the list empty.
            while (inlineAttachmentsCursorWrapper != null && inlineAttachmentsCursorWrapper.moveToNext()) {
                Attachment attachment = AttachmentConverter.createFromCursor(inlineAttachmentsCursorWrapper);
                // Every attachment gets the account id that was passed to the constructor.
                attachment.setAccountId(accountId);
                inlineAttachmentsToDownload.add(attachment);
            }

        }finally {
            Io.closeQuietly(inlineAttachmentsCursorWrapper);
        }
    }


    private Observable<Optional<Attachment>> create(){
        // flatMap merges the inner download observables, so results for separate attachments can
        // interleave and arrive out of list order.
        return Observable.fromIterable(inlineAttachmentsToDownload)
            .flatMap(attachment -> commandFactory.createDownloadAttachmentCommand(attachment));
    }

    public Observable<Optional<Attachment>> asyncObservable() {
        return create().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }
}
