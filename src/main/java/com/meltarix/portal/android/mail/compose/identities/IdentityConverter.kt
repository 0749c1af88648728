package com.meltarix.portal.android.mail.compose.identities

import com.meltarix.portal.android.mail.compose.data.ComposeIdentity

/**
 * The sender choice of the compose screen for a stored identity.
 */
fun Identity.toComposeIdentity(): ComposeIdentity = ComposeIdentity(
    accountId = accountId,
    name = name,
    address = email,
    signature = signature.orEmpty(),
    pgpEnabled = hasPGPEnabled
)
