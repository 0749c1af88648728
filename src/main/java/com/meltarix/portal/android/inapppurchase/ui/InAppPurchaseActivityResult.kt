/*
 * Maps integer activity result codes to purchase outcomes by looking each code up in a table keyed
 * by value.
 */
package com.meltarix.portal.android.inapppurchase.ui

import android.app.Activity

enum class InAppPurchaseActivityResult(val value: Int) {
    PURCHASE_SUCCESS(Activity.RESULT_OK),
    ERROR_EXCEPTION_THROWN(10),
    ERROR_NO_PRODUCTS(20),
    UNKNOWN_RESULT(-100);

    companion object {
        private val map = InAppPurchaseActivityResult.values().associateBy(InAppPurchaseActivityResult::value)
        /**
         * Any unlisted code, such as 0 for a cancelled activity, falls back to UNKNOWN_RESULT.
         */
        fun fromInt(type: Int) = map[type] ?: UNKNOWN_RESULT
    }
}
