/*
 * Adapts the in-app purchase screen to the Activity Result API: the entry-point data becomes the
 * launch Intent, and the result code it returns becomes an InAppPurchaseActivityResult.
 */
package com.meltarix.portal.android.inapppurchase.ui

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.meltarix.portal.android.inapppurchase.data.EntryPointIntentData

/**
 * Starts the purchase screen for an entry point and reads how it ended.
 */
class InAppPurchaseActivityResultContract : ActivityResultContract<EntryPointIntentData, InAppPurchaseActivityResult>() {

    override fun createIntent(context: Context, input: EntryPointIntentData): Intent =
        InAppPurchaseActivity.newInstance(context, input)

    /**
     * Only the result code counts; any returned Intent is ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): InAppPurchaseActivityResult =
        InAppPurchaseActivityResult.fromInt(resultCode)
}
