/*
 * Turns compose-screen data into a MimeMessage and writes messages to files. buildPGPMessage
 * copies identity, subject, body, quote, signature and attachments into a MessageBuilder and
 * estimates the size. It refuses to build above the 10 MiB limit or beyond the free external
 * storage. saveToFile streams a built message into a new file for the account and returns its
 * path.
 */
package com.meltarix.portal.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.android.mail.compose.data.ComposeIdentity;
import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation;
import com.meltarix.portal.android.mail.compose.helper.InsertableHtmlContent;
import com.meltarix.portal.core.BodyFileHelper;
import com.meltarix.portal.core.exception.MessageTooBigMessagingException;
import com.meltarix.portal.core.exception.MessagingException;
import com.meltarix.portal.core.exception.NoFreeSpaceException;
import com.meltarix.portal.core.protocol.transfer.MessageBuilder;
import com.meltarix.portal.core.protocol.transfer.MimeMessage;
import com.meltarix.portal.injection.ComponentProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MessageHelper {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private static final long MAIL_MAX_SIZE = 10 * 1024 * 1024;

    private MessageHelper() {
        super();
    }

    public static MimeMessage buildPGPMessage(ComposeIdentity identity,
                                              List<ComposeAttachmentRepresentation> attachments, String subj,
                                              String body, String signature, InsertableHtmlContent quotedText)
            throws MessagingException, NoFreeSpaceException {

        MessageBuilder messageBuilder = new MessageBuilder(ComponentProvider.getApplicationComponent().getApplicationContext(),
                new Address(identity.getAddress(), identity.getName()),
                null);
        messageBuilder.setSubject(subj);
        messageBuilder.setBody(body);
        messageBuilder.setQuotedContent(quotedText);
        messageBuilder.setSignature(signature);

        // The estimate is the body's character count plus each attachment's raw size. For example,
        // a 2,000-character body with attachments of 4,000,000 and 7,000,000 bytes gives
        // 11,002,000, which is above 10,485,760 and throws MessageTooBigMessagingException.
        long mailSize = body.length();
        // A null or empty list leaves the builder without attachments.
        if (attachments != null && attachments.size() > 0) {
            List<MessageBuilder.Attachment> attachmentList = new ArrayList<>(attachments.size());
            for (ComposeAttachmentRepresentation newAttachment : attachments) {
                MessageBuilder.Attachment attachment = new MessageBuilder.Attachment();
                attachment.setName(newAttachment.getName());
                attachment.setUri(newAttachment.getLocalUri());
                attachment.setSize(newAttachment.getSize());
                attachment.setContentType(newAttachment.getContentType());
                attachment.setBase64EncodedSize(newAttachment.getBase64EncodedSize());
                attachmentList.add(attachment);

                mailSize += newAttachment.getSize();
            }
            messageBuilder.setAttachments(attachmentList);
        }

        // The size check runs before the space check, so an oversized mail reports
        // MessageTooBigMessagingException even when storage is also short.
        if (mailSize > MAIL_MAX_SIZE) {
            throw new MessageTooBigMessagingException();
        }

        if (!isEnoughSpace(mailSize)) {
            throw new NoFreeSpaceException();
        }

        // The message is built only after both checks pass, stamped with the current time in
        // milliseconds.
        return messageBuilder.buildMessage(System.currentTimeMillis());
    }

    public static String saveToFile(MimeMessage draft, Context ctx, long accountId)
            throws MessagingException, IOException {
        File file = BodyFileHelper.getNewFile(ctx, accountId);
        FileOutputStream out = new FileOutputStream(file);
        // The stream is closed in finally even if writeTo throws; that exception then propagates
        // to the caller.
        try {
            draft.writeTo(out);
        } finally {
            Io.closeQuietly(out);
        }
        return file.getAbsolutePath();
    }

    @SuppressLint("NewApi")
    private static boolean isEnoughSpace(long mailSize) {
        final StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());

        // Compares against the free bytes available on external storage.
        final long availableBytes = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        return mailSize < availableBytes;
    }
}
