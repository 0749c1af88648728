/*
 * Puts the static Android tokenizer behind an instance method, so it can be passed in like any
 * other dependency.
 */
package com.meltarix.portal.android.mail.outboxsync.helper

import android.text.util.Rfc822Token
import android.text.util.Rfc822Tokenizer

/**
 * Splits an address list ("Name <a@b>, c@d") into its mailboxes; an empty text gives none.
 */
class Rfc822TokenizerWrapper {
    /**
     * Each token keeps the name, address and comment apart.
     */
    fun tokenize(addresses: CharSequence?): Array<Rfc822Token> = Rfc822Tokenizer.tokenize(addresses)
}
