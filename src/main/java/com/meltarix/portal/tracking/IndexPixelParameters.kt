package com.meltarix.portal.tracking

import kotlin.math.roundToLong

private const val LABEL_MAIL_STORE_QUOTA = "mailstorequota"
private const val LABEL_ACCOUNT_MAP = "accountmap"
private const val LABEL_ACCOUNT_COUNT = "accountcount"
private const val LABEL_UNREAD_TOTAL_COUNT = "unreadtotalcount"
private const val LABEL_ONEINBOX_ENABLED = "uivariant"
/**
 * Shares the "uivariant" label key with the one-inbox flag.
 */
private const val LABEL_DAY_UI_VARIANT = LABEL_ONEINBOX_ENABLED
private const val LABEL_PAYMAIL = "premium"
private const val LABEL_INAPP_PRODUCTS = "iapproducts"
private const val LABEL_CRASH_OPT_OUT = "crashoptout"
private const val LABEL_DEVICE_PPI = "ppi"
private const val LABEL_SMARTINBOX_OPTIN = "smartinboxoptin"
private const val LABEL_SMARTAD_OPTIN = "smartadoptin"
private const val LABEL_MANUAL_OPTIN = "manualoptin"
private const val LABEL_SHOPPING_OPTIN = "shoppingoptin"
private const val LABEL_SHOW_ADVERTISING = "showadvertising"
private const val LABEL_DEVICE_RESOLUTION_W = "resolutionw"
private const val LABEL_DEVICE_RESOLUTION_H = "resolutionh"

/**
 * Divides by 1024 twice in float and rounds, so 1,572,864 bytes gives 2 and 524,288 bytes gives 1
 * (0.5 rounds up).
 */
fun Long.bytesToMegabytes(): Long {
    return (this / 1024f / 1024f).roundToLong()
}
