package com.meltarix.portal.helper;

import android.text.util.Rfc822Tokenizer;

public class Rfc822TokenizerWrapper {

    public String getAddressFromFirstToken(String recipients) {
        // Throws on input with no tokens, since element 0 is read without a length check.
        return Rfc822Tokenizer.tokenize(recipients)[0].getAddress();
    }
}
