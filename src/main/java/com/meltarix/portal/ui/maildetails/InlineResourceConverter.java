/*
 * Rewrites a downloaded HTML mail body so that inline attachment images point at the app's inline
 * attachment provider. convertInlineResources parses the body file with Jsoup and rewrites each
 * img src containing "Attachment/". It then writes the result to a new temp file in the cache
 * directory and returns that file's URI. Each call stores mailId and emailBodyUri in fields that
 * the helpers read, so one instance must not run two conversions at the same time.
 */
package com.meltarix.portal.ui.maildetails;

import android.content.Context;
import android.net.Uri;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import timber.log.Timber;

/**
 * Responsibility: changes img src from the server into a valid src that can be shown by the mail
 * clients.
 */
public class InlineResourceConverter {

    private static final String INLINE_ATTACHMENT_PREFIX = "Attachment/";
    private static final String CONTENT_SCHEME = "content://";
    public static final String INLINED_BODY_PREFIX = "inlined_body_";

    private Uri emailBodyUri;
    private long mailId;

    private final Context context;

    private final Preferences preferences;

    public InlineResourceConverter(final Context context, final Preferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * Returns the original URI unchanged when the account is unknown, when the URI is null, or
     * when reading or writing throws an IOException.
     */
    public Uri convertInlineResources(final long accountId, final long mailId,
                                      final Uri emailBodyUri) {
        Account account = preferences.getAccount(accountId);
        this.mailId = mailId;
        this.emailBodyUri = emailBodyUri;

        if (account != null && emailBodyUri != null) {
            try {
                // createTempFile inserts a unique part between the prefix and the ".html" suffix,
                // so repeated conversions of the same mail get separate files.
                File tempBodyFile = File.createTempFile(INLINED_BODY_PREFIX + mailId, ".html",
                                context.getCacheDir());
                Document mailDocument = createDocument();
                if (mailDocument != null) {
                    Elements imgElements = mailDocument.getElementsByTag("img");
                    for (Element imgElement : imgElements) {
                        replaceImgSrc(imgElement);
                    }
                    serializeMailToFile(tempBodyFile, mailDocument);
                    return Uri.fromFile(tempBodyFile);
                }
            } catch (IOException e) {
                Timber.e(e, "convertInlineResources error converting inline resources");
            }
        }
        return emailBodyUri;
    }

    private void serializeMailToFile(final File tempBodyFile, final Document mailDocument)
            throws IOException {
        FileWriter writer = new FileWriter(tempBodyFile, false);
        // html(writer) returns the same writer, so this close flushes the serialized document to
        // the file.
        mailDocument.html(writer).close();
    }

    private void replaceImgSrc(final Element imgElement) {
        final Attributes attributes = imgElement.attributes();
        String src = attributes.getIgnoreCase("src");
        if (src != null && src.contains(INLINE_ATTACHMENT_PREFIX)) {
            String newSrc =
                CONTENT_SCHEME + InlineAttachmentProvider.getAuthority(context) + "/" + mailId + "/" + src;
            // The crossorigin attribute is removed together with the old src before the new src is
            // set.
            attributes.remove("src");
            attributes.remove("crossorigin");
            imgElement.attr("src", newSrc);
        }
    }

    private Document createDocument() throws IOException {
        File emailBodyFile = new File(emailBodyUri.getPath());
        // Decodes the file at the stored body URI's path as UTF-8 and uses "localhost" as the base
        // URI for relative links.
        return Jsoup.parse(new FileInputStream(emailBodyFile), "UTF-8", "localhost");
    }
}
