/*
 * Holds whether the key import widget shows, is loading, and its sender.
 */
package com.meltarix.portal.ui.maildetails.viewitem

data class PublicKeyImportWidgetItem(
    val showKeyWidget: Boolean,
    val isKeyLoading: Boolean,
    val keySender: String
)
