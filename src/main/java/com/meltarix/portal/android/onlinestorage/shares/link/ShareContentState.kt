/*
 * Sealed, so a when over the state must cover every case. ERROR is a nested sealed group that can
 * be matched as a whole with is ERROR or case by case.
 */
package com.meltarix.portal.android.onlinestorage.shares.link

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource

/**
 * Content of an opened external share: loading ([LOADING.initial] for the first load of the
 * screen), loaded, waiting for the share's PIN or failed.
 */
sealed class ShareContentState {

    /**
     * The data classes compare by their values, while the object cases are single instances, so an
     * equality check against them is enough.
     */
    data class LOADING(val initial: Boolean) : ShareContentState()

    data class LOADED(val resources: List<Resource>) : ShareContentState()

    object REQUIRE_PIN : ShareContentState()

    object WRONG_PIN : ShareContentState()

    sealed class ERROR : ShareContentState() {
        object EXPIRED_SHARE : ERROR()
        object NOT_FOUND : ERROR()
        object NOT_FOUND_CONNECTED : ERROR()
        object CONNECTION_PROBLEM : ERROR()
        object UNKNOWN : ERROR()
    }
}
