/*
 * Starts the inline-attachment download command for one message and account, and subscribes the
 * caller's callbacks to its asynchronous stream. onActivated runs for each emitted optional
 * attachment. The returned Disposable belongs to the caller, who must dispose it to stop receiving
 * results.
 */
package com.meltarix.portal.helper;

import com.meltarix.portal.android.lib.util.Optional;
import com.meltarix.portal.commands.mail.rest.DownloadInlineAttachmentsCommand;
import com.meltarix.portal.ui.attachment.Attachment;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class InlineAttachmentDownloader {

    public Disposable downloadInlineAttachments(final long messageId, final long accountId,
                                                final Consumer<Optional<Attachment>> onActivated, final Action onComplete,
                                                final Consumer<Throwable> onError) {
        return new DownloadInlineAttachmentsCommand(messageId, accountId).asyncObservable()
                .subscribe(onActivated, onError, onComplete);
    }
}
