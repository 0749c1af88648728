package com.meltarix.portal.ui.maildetails;

import android.net.Uri;

import com.meltarix.portal.core.BodyFileHelper;

/**
 *  class to identify encrypted mails
 */
public class EncryptedMailDecider {

    /**
     * Treats a mail as encrypted only when its MIME type names pgp/inline or pgp/mime. A PGP type
     * is then overridden to false when the stored body's first line lacks the PGP armor header,
     * meaning it was already decrypted.
     */
    public boolean isEncryptedMail(BodyFileHelper bodyFileHelper, String mimeType, String bodyUri) {
        boolean isEncrypted = true;
        if (mimeType == null || (!mimeType.contains("pgp/inline") && !mimeType.contains("pgp/mime"))) {
            isEncrypted = false; //not pgp encrypted if MIME TYPE is null or no pgp type
        } else {

            // If the body URI cannot be resolved, or its first line reads as null, the method
            // stays on the MIME-based answer of true.
            Uri uri = bodyFileHelper.getUriFromString(bodyUri);
            if (uri != null) {
                String decryptedBodyFirstLine = bodyFileHelper.readLine(uri);
                //decrypted body has no PgP in it
                if (decryptedBodyFirstLine != null && !decryptedBodyFirstLine.contains("-----BEGIN PGP MESSAGE-----")) {
                    isEncrypted = false;
                }
            }
        }
        return isEncrypted;
    }
}
