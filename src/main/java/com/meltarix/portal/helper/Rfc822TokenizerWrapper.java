package com.meltarix.portal.helper;

import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;

public class Rfc822TokenizerWrapper {

    /**
     * Splits a list of addresses ("Name <a@b>, c@d") into its mailboxes; an empty text gives none.
     */
    public Rfc822Token[] tokenize(String addresses) {
        return Rfc822Tokenizer.tokenize(addresses);
    }

    public String getAddressFromFirstToken(String recipients) {
        // Throws on input with no tokens, since element 0 is read without a length check.
        return Rfc822Tokenizer.tokenize(recipients)[0].getAddress();
    }
}
