/*
 * Serializable record of the inputs to a mail encryption task. The password is nullable and
 * mutable, so the secondary constructor can leave it unset until later.
 */
package com.meltarix.android.pgp.view.dialogs

import java.io.Serializable

internal data class EncryptMailTaskData(
        var privateKeyPassword: String?,
        val accountId: Long,
        val addresses: List<String>,
        val senderEmail: String,
        val mimeMessagePath: String) : Serializable {

    constructor(accountId: Long, addresses: List<String>, senderEmail: String, mimeMessagePath: String) : this(null, accountId, addresses, senderEmail, mimeMessagePath)
}
