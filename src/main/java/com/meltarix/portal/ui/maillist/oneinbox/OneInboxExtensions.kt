/*
 * Formats new-mail counts for the one inbox labels and converts dp to pixels.
 */
package com.meltarix.portal.ui.maillist.oneinbox

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Counts above this show with a plus: 99 shows "99" and 100 shows "99+". Zero and negative counts
 * print unchanged.
 */
private const val MAX_SHOWN_NEW_MAILS = 99

/**
 * The number of new mails as shown on the one inbox labels: 100 and more show as "99+".
 */
fun Int.toNewMailsCountString(): String =
    if (this > MAX_SHOWN_NEW_MAILS) "$MAX_SHOWN_NEW_MAILS+" else toString()

/**
 * Converts dp to pixels with the display density of the device.
 */
fun getPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
