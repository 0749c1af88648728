/*
 * Fetches the rating dialog document from the Cocos remote config and writes its showRatingDialog
 * flag into RatingDialogStorage, where RatingDialogBuilder reads it later. Once the user has rated
 * the app or declined, no request is made at all.
 */
package com.meltarix.portal.android.rating.backend

import com.meltarix.portal.android.cocos.CocosCallback
import com.meltarix.portal.android.cocos.CocosConfiguration
import com.meltarix.portal.android.cocos.CocosException
import com.meltarix.portal.android.cocos.DefaultCocosRequestExecutor
import com.meltarix.portal.android.cocos.TypeConstructor
import com.meltarix.portal.android.cocos.configurationtypes.AppConfigurationType
import okhttp3.OkHttpClient
import timber.log.Timber

/**
 * Asks the remote config whether the rating dialog is to be shown and keeps the answer.
 */
class RatingDialogRequestExecutor {

    fun refreshRatingDialog(
        storage: RatingDialogStorage,
        cocosConfiguration: CocosConfiguration,
        useDraftCocos: Boolean,
        okHttpClient: OkHttpClient
    ) {
        // A completed dialog needs no further config, so the network is not touched.
        if (storage.isCompleted) {
            return
        }
        // A new executor is built on every call with the given client and draft flag. It is typed
        // to RatingDialogDocument so that the response is parsed into it.
        DefaultCocosRequestExecutor<RatingDialogDocument>(
            cocosConfiguration,
            TypeConstructor.constructType(RatingDialogDocument::class.java),
            useDraftCocos,
            AppConfigurationType(),
            okHttpClient
        ).executeCocosRequest(object : CocosCallback<RatingDialogDocument> {
            override fun onSuccess(document: RatingDialogDocument) {
                // The stored flag follows the latest answer, so a false response withdraws an
                // earlier request.
                storage.isDialogRequested = document.showRatingDialog
            }

            override fun onError(cocosException: CocosException) {
                // On failure the stored flag keeps its previous value.
                Timber.w(cocosException, "Rating dialog config request failed")
            }
        })
    }
}
