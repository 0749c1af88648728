/*
 * Turns store period strings into a PricingPeriod bucket or a day count. Only the exact strings
 * listed in toPricingPeriod get their own bucket, so P2W or P30D fall back to MONTH.
 */
package com.meltarix.portal.android.inapppurchase

import com.meltarix.portal.android.inapppurchase.data.PricingPeriod

/**
 * Reads the ISO 8601 periods of the store (P1W, P4W, P1M, P3M, P6M, P1Y, P7D...).
 */
internal object PeriodHelper {

    /**
     * Each unit is optional and must come in Y, M, W, D order. A time part after T, or any other
     * order, does not match. Units that are absent yield empty strings.
     */
    private val PERIOD = Regex("^P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?$")

    /**
     * The pricing period of a subscription period; an unknown or empty period counts as a month.
     */
    fun toPricingPeriod(period: String): PricingPeriod = when (period) {
        "P1W", "P7D" -> PricingPeriod.WEEK
        "P4W", "P28D" -> PricingPeriod.WEEKS_4
        "P3M" -> PricingPeriod.MONTH_3
        "P6M" -> PricingPeriod.MONTH_6
        "P1Y", "P12M" -> PricingPeriod.YEAR
        else -> PricingPeriod.MONTH
    }

    /**
     * The number of days of a period (a month counts 30, a year 365); 0 for an empty or unreadable
     * period.
     */
    fun toDays(period: String): Int {
        // Example: P1Y2M gives 365 + 60 = 425 and P2W gives 14. A bare P matches with every unit
        // empty and gives 0.
        val match = PERIOD.matchEntire(period) ?: return 0
        val (years, months, weeks, days) = match.destructured
        return years.toIntOrZero() * 365 + months.toIntOrZero() * 30 + weeks.toIntOrZero() * 7 + days.toIntOrZero()
    }

    /**
     * Digits beyond the Int range fail toIntOrNull, and that unit then counts as 0.
     */
    private fun String.toIntOrZero() = toIntOrNull() ?: 0
}
