package com.meltarix.portal.ui.login.legacy.setup

import java.net.URI

/**
 * A mail provider (brand) the app can set up accounts for: its brand id and the template of the
 * REST store URI of its accounts (the user info is filled in at setup).
 */
class Provider(
    val euebrand: String,
    val incomingUriTemplate: URI
)
