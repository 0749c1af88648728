/*
 * Subscription billing periods, declared from shortest, WEEK, to longest, YEAR.
 */
package com.meltarix.portal.android.inapppurchase.data

/**
 * The billing period of a subscription price.
 */
enum class PricingPeriod {
    WEEK,
    WEEKS_4,
    MONTH,
    MONTH_3,
    MONTH_6,
    YEAR
}
