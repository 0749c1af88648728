/*
 * Holds the string resource IDs for a PGP signature's title and description.
 */
package com.meltarix.portal.ui.maildetails.viewitem

import androidx.annotation.StringRes

data class PgpSignatureViewItem(
    @StringRes var signatureTitle: Int,
    @StringRes var signatureDescription: Int
)
