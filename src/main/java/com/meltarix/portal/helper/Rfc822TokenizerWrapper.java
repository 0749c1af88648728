package com.meltarix.portal.helper;

import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;

public class Rfc822TokenizerWrapper {

    public String getAddressFromFirstToken(String recipients) {
        // Input with no tokens, such as the no-sender text, gives null.
        Rfc822Token[] tokens = Rfc822Tokenizer.tokenize(recipients);
        return tokens.length > 0 ? tokens[0].getAddress() : null;
    }
}
