/*
 * Decrypts one stored mail and returns its sanitized HTML body together with the crypto result.
 * doCommand reads the mail row, turns the body column into a file, and streams that file through
 * CryptoManager with the account's key and the given password, passing itself as the cancellation
 * check. handleDecryptedResult then turns the output into text: inline PGP is sanitized directly,
 * while PGP/MIME is parsed into a body and attachments that are written to the cache directory and
 * registered with the attachment provider. cancel() sets a flag that is checked between the steps,
 * so a cancelled run returns whatever was built so far. The fields bodyFile and
 * sanitizedBodyString are shared between doCommand and the helpers.
 */
package com.meltarix.portal.ui.pgp;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meltarix.android.pgp.controller.crypto.CancelledInterface;
import com.meltarix.android.pgp.controller.crypto.CryptoManager;
import com.meltarix.android.pgp.controller.key.KeyManager;
import com.meltarix.android.pgp.model.CryptoResult;
import com.meltarix.android.pgp.model.DecryptStreamResult;
import com.meltarix.portal.android.lib.commands.Command;
import com.meltarix.portal.android.lib.string.StringUtils;
import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.core.BodyFileHelper;
import com.meltarix.portal.core.exception.MessagingException;
import com.meltarix.portal.core.protocol.transfer.MimeMessage;
import com.meltarix.portal.core.protocol.transfer.MimeUtility;
import com.meltarix.portal.core.protocol.transfer.Part;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.helper.Address;
import com.meltarix.portal.html.HtmlSanitizer;
import com.meltarix.portal.injection.ComponentProvider;

import de.web.mobile.android.mail.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

import timber.log.Timber;

/**
 * {@link Command} for decrypting a mail.
 */
public class DecryptMailCommand implements CancelledInterface, Command<DecryptMailCommand.DecryptionResult> {

    /**
     * Parts of this MIME type are skipped instead of being stored as attachments.
     */
    private static final String TEXT_RFC822_HEADER = "text/rfc822-headers";

    private long mailId;

    /**
     * Set by cancel() and read both between steps here and by CryptoManager through
     * CancelledInterface.
     */
    private boolean isCancelled;

    private MailProviderClient mailProviderClient;

    private AttachmentProviderClient attachmentProviderClient;

    /**
     * Converted to a char array only at decryption time; a null password throws there, and the
     * catch turns that into a generic failed result.
     */
    private String privateKeyPassword;

    /**
     * Set in doCommand and read by the fallback that shows the still-encrypted body; it stays null
     * when the body column is not a URI.
     */
    private File bodyFile;

    /**
     * Carried into every DecryptionResult, including the failure returns, so any body text built
     * before a failure is still passed on.
     */
    private String sanitizedBodyString;

    /**
     * Constructor.
     *
     * @param mailId             id of the mail that should be decrypted
     * @param privateKeyPassword the private key password
     */
    public DecryptMailCommand(long mailId, String privateKeyPassword) {
        this.mailId = mailId;
        this.privateKeyPassword = privateKeyPassword;
        mailProviderClient = ComponentProvider.getApplicationComponent().getMailProviderClient();
        attachmentProviderClient = ComponentProvider.getApplicationComponent().getAttachmentProviderClient();
    }

    @Override
    public DecryptionResult doCommand() {
        Cursor mailCursor = mailProviderClient.getMail(mailId,
            new String[] { "_id", "body", "pgpType", "account_id", "from_column" });

        DecryptStreamResult decryptStreamResult = null;
        FileInputStream bodyFileInputStream = null;
        try {

            // only the first row of the cursor is decrypted
            if (mailCursor != null && mailCursor.moveToNext() && !isCancelled()) {

                String encryptedBody = mailCursor.getString(mailCursor.getColumnIndex("body"));
                String pgpType = mailCursor.getString(mailCursor.getColumnIndex("pgpType"));
                long accountId = mailCursor.getLong(mailCursor.getColumnIndex("account_id"));
                String sender = mailCursor.getString(mailCursor.getColumnIndex("from_column"));

                sender = getEmailAddress(sender);
                Timber.d("Decryption of mail " + mailId + " from  " + sender + " started");

                BodyFileHelper bodyFileHelper = new BodyFileHelper();
                Uri bodyFileUri = bodyFileHelper.getUriFromString(encryptedBody);
                // A body column that is not a URI fails at once; the finally block still closes
                // the cursor.
                if (bodyFileUri == null) {
                    decryptStreamResult = DecryptStreamResult.createFailedResult();
                    return new DecryptionResult(decryptStreamResult, sanitizedBodyString);
                }

                bodyFile = BodyFileHelper.getFileFromFileUri(bodyFileUri);

                if (!isCancelled()) {
                    CryptoManager cryptoManager = new CryptoManager();
                    cryptoManager.setDebug(false);

                    bodyFileInputStream = new FileInputStream(bodyFile);

                    // Passing this as the CancelledInterface lets the crypto layer stop when
                    // cancel() is called.
                    decryptStreamResult = cryptoManager.decrypt(
                        ComponentProvider.getApplicationComponent().getApplicationContext(), bodyFileInputStream,
                        KeyManager.fromAccountId(accountId), privateKeyPassword.toCharArray(), sender, this);
                }

                // decryptStreamResult is still null here if cancellation happened before decrypt
                // ran.
                if (!isCancelled() && decryptStreamResult != null) {

                    sanitizedBodyString = handleDecryptedResult(decryptStreamResult, pgpType);

                    // The body is built first and integrity is checked afterwards; a failed check
                    // replaces the result code with INTEGRITY_CHECK_FAILED but keeps the body
                    // already produced.
                    if (decryptStreamResult.getResultCode() == CryptoResult.SUCCESS
                        && !decryptStreamResult.verifyIntegrity()) {
                        return new DecryptionResult(DecryptStreamResult.createFailedResult(CryptoResult.INTEGRITY_CHECK_FAILED),
                            sanitizedBodyString);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including IO, MIME parsing or attachment storage errors, collapses
            // into a generic failure.
            Timber.e(e, "Error on decrypting!");
            return new DecryptionResult(DecryptStreamResult.createFailedResult(), sanitizedBodyString);
        } finally {
            // These run on every path, including the early returns above, and close cursor, result
            // and stream.
            Io.closeQuietly(mailCursor);
            Io.closeQuietly(decryptStreamResult);
            Io.closeQuietly(bodyFileInputStream);
        }

        return new DecryptionResult(decryptStreamResult, sanitizedBodyString);
    }

    protected String getEmailAddress(String sender) {

        String emailAddress = sender;

        Address[] senderAsAddresses = Address.parseUnencoded(sender);
        if (senderAsAddresses.length > 0) {
            Address address = senderAsAddresses[0];
            emailAddress = address.getAddress();
        }
        return emailAddress;
    }

    /**
     * Result code SUCCESS with a stream means success; inline PGP is sanitized as text, PGP/MIME is
     * parsed, and any other type yields null.
     */
    @Nullable
    protected String handleDecryptedResult(DecryptStreamResult decryptStreamResult, String pgpType)
        throws IOException, MessagingException {
        String sanitizedBodyString = null;
        if (decryptStreamResult.getResultCode() == CryptoResult.SUCCESS && decryptStreamResult.getResult() != null
            && !isCancelled()) {
            if (TextUtils.isEmpty(pgpType)) {
                Timber.w("Cannot determine the kind of PGP");
            } else if (pgpType.contains("pgp/inline")) {
                sanitizedBodyString = HtmlSanitizer.sanitize(IOUtils.toString(decryptStreamResult.getResult()));
            } else if (pgpType.contains("pgp/mime")) {
                sanitizedBodyString = getBodyFromMimeMessage(decryptStreamResult);
            } else {
                Timber.w("Cannot determine the kind of PGP");
            }

        } else {
            Timber.w("ResultStream null or not successfully decrypted.");
            // For codes other than 12 and WRONG_PASSWORD, the still-encrypted body file is shown
            // sanitized, if it exists.
            if (isNotRecoverableError(decryptStreamResult.getResultCode()) && !isCancelled() && isBodyFileValid()) {
                sanitizedBodyString = getSanitizedBody();
            }
        }
        return sanitizedBodyString;
    }

    /**
     * Reads the whole encrypted file into memory and decodes it with the platform default charset
     * before sanitizing.
     */
    private String getSanitizedBody() throws IOException {
        FileInputStream bodyFileInputStream = new FileInputStream(bodyFile);
        try {
            return HtmlSanitizer.sanitize(IOUtils.toString(bodyFileInputStream));
        } finally {
            Io.closeQuietly(bodyFileInputStream);
        }
    }

    private boolean isBodyFileValid() {
        return bodyFile != null && bodyFile.exists();
    }

    @SuppressWarnings("PMD.CyclomaticComplexity")
    @Nullable
    protected String getBodyFromMimeMessage(DecryptStreamResult decryptStreamResult)
        throws IOException, MessagingException {
        if (isCancelled()) {
            return null;
        }

        // The MIME message is parsed directly from the decrypted stream.
        MimeMessage mimeMessage = new MimeMessage(decryptStreamResult.getResult());

        List<Part> attachmentList = new ArrayList<>();
        List<Part> extraparts = new ArrayList<>();

        MimeUtility.collectParts(mimeMessage, extraparts, attachmentList);

        String sanitizedBodyString = getMimeMessageBodyString(mimeMessage);

        // Each attachment gets its own negative id in list order, so three parts receive -1, -2
        // and -3; a part that is skipped still uses up its id.
        long id = -1;
        int attachmentCount = 0;
        for (Part part : attachmentList) {
            boolean isSaved = storeDecryptedAttachments(id, part);

            if (isSaved) {
                attachmentCount++;
            }

            id--;
        }
        // The mail's attachment flag is set only if at least one part was actually stored.
        if (attachmentCount > 0) {
            attachmentProviderClient.updateAttachmentFlag(mailId, true);
        }

        return sanitizedBodyString;
    }

    private String getMimeMessageBodyString(MimeMessage mimeMessage) throws MessagingException {
        String mimeMessageContentType = mimeMessage.getContentTypeOfBodyForDisplaying();

        String sanitizedBodyString;

        // Plain-text bodies are HTML-escaped and get line breaks before sanitizing; other bodies
        // are sanitized as HTML. A null or empty body is passed on unsanitized.
        if (mimeMessageContentType != null && mimeMessageContentType.contains("text/plain")) {
            String htmlBody = escapeHtml(mimeMessage);

            sanitizedBodyString = !TextUtils.isEmpty(htmlBody) ? HtmlSanitizer.sanitize(htmlBody) : htmlBody;

        } else {
            String htmlBody = mimeMessage.getBodyAsHtmlForDisplaying();
            sanitizedBodyString = !TextUtils.isEmpty(htmlBody) ? HtmlSanitizer.sanitize(htmlBody) : htmlBody;
        }
        return sanitizedBodyString;
    }

    private String escapeHtml(MimeMessage mimeMessage) {
        String htmlBody = mimeMessage.getBodyAsHtmlForDisplaying();
        // Replacing \r\n before \n turns "a\r\nb" into "a<br>b", not into "a\r<br>b".
        return TextUtils.htmlEncode(htmlBody).replace("\r\n", "<br>").replace("\n", "<br>");
    }

    /**
     * Returns true only when the part was written to a file and registered. Cancellation or the
     * rfc822-headers type return false, and exceptions propagate to doCommand's catch.
     */
    protected boolean storeDecryptedAttachments(long restAttachemntId, Part part)
        throws MessagingException, IOException {
        if (isCancelled()) {
            return false;
        }

        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;

        try {
            Context context = ComponentProvider.getApplicationComponent().getApplicationContext();
            String dispositionHeader = MimeUtility.unfoldAndDecode(part.getDisposition());
            String fileNameFromDisposition = MimeUtility.getHeaderParameter(dispositionHeader, "filename");

            // A part without a filename parameter gets the localized untitled-attachment name.
            if (StringUtils.isEmpty(fileNameFromDisposition)) {
                fileNameFromDisposition = context.getString(R.string.untitled_attachment_name);
            }

            String contentType = part.getMimeType();

            if (TEXT_RFC822_HEADER.equalsIgnoreCase(contentType)) {
                return false;
            }

            // Creates a uniquely named file in the app cache directory; a null suffix makes Java
            // use ".tmp".
            File file = File.createTempFile("secure_attachment", null, context.getCacheDir());
            fileOutputStream = new FileOutputStream(file);

            inputStream = part.getBody().getInputStream();
            IOUtils.copy(inputStream, fileOutputStream);

            saveAttachmentInDatabase(restAttachemntId, dispositionHeader, fileNameFromDisposition, contentType, file);

            return true;
        } finally {
            Io.closeQuietly(fileOutputStream);
            Io.closeQuietly(inputStream);
        }
    }

    protected void saveAttachmentInDatabase(long restAttachmentId, String attachmentContentDisposition,
        String attachmentFileName, String attachmentContentType, File tempAttachmentFile) {
        long updatedOrNewAttachmentId;

        String attachmentURI = "";
        String emptyContentID = "";
        String emptyAttachmentFileID = null;
        int isInSmartFolder = 2;
        boolean isSmime = false;
        String subPart = null;

        // The temporary file's URI is stored together with the negative id, which lets a later run
        // find the same row again.
        Uri newUri = attachmentProviderClient.addAttachment(Uri.fromFile(tempAttachmentFile).toString(),
            attachmentURI, mailId, attachmentFileName, attachmentContentType, tempAttachmentFile.length(),
            restAttachmentId, attachmentContentDisposition, emptyContentID,
            isInSmartFolder, isSmime, subPart, emptyAttachmentFileID);

        if (newUri != null) {
            // if the attachment did not exist before and was added now:
            updatedOrNewAttachmentId = Long.parseLong(newUri.getLastPathSegment());
        } else {
            // if the attachment already existed and was updated:
            updatedOrNewAttachmentId = attachmentProviderClient.getAttachment(mailId, restAttachmentId);
        }

        // In both cases the row ends up pointing to the newly written temporary file.
        attachmentProviderClient.updateAttachmentLocalPathURI(updatedOrNewAttachmentId, 2,
            Uri.fromFile(tempAttachmentFile).toString());
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }

    public void cancel() {
        // Only sets the flag; work already running stops at its next check.
        isCancelled = true;
    }

    /**
     * Codes 12 and WRONG_PASSWORD are treated as recoverable, so for them no fallback body is shown.
     */
    private boolean isNotRecoverableError(int resultCode) {
        return resultCode != 12 && resultCode != CryptoResult.WRONG_PASSWORD;
    }

    /**
     * Pairs the crypto result, which is null when nothing was decrypted, with the sanitized body,
     * which may be null on failure.
     */
    public static class DecryptionResult {

        private final CryptoResult cryptoResult;
        private final String sanitizedBodyString;

        public DecryptionResult(CryptoResult cryptoResult, String sanitizedBodyString) {
            this.cryptoResult = cryptoResult;
            this.sanitizedBodyString = sanitizedBodyString;
        }

        public CryptoResult getCryptoResult() {
            return cryptoResult;
        }

        public String getSanitizedBodyString() {
            return sanitizedBodyString;
        }
    }

}
