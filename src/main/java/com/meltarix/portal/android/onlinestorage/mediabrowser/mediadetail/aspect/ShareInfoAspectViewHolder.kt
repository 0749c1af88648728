/*
 * Shows whether the file is shared and opens the share settings on tap. For a shared file, the
 * expiry time goes to ShareExpirityDecider, which decides between active and expired.
 * ShareLabelsProvider then turns that decision into the status title and the same expiry into the
 * subtitle.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.aspect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.shares.ShareExpirityDecider
import com.meltarix.portal.android.onlinestorage.shares.ShareLabelsProvider

/**
 * The share state of the file: active or expired with its expiry date, or not shared. A tap opens
 * the share settings.
 */
class ShareInfoAspectViewHolder(
    inflater: LayoutInflater,
    container: ViewGroup,
    onShareSettingsClickListener: View.OnClickListener,
    private val shareExpirityDecider: ShareExpirityDecider,
    private val shareLabelsProvider: ShareLabelsProvider
) : AspectViewHolder(inflater, container, R.drawable.cloud_ic_share_active) {

    init {
        setOnClickListener(onShareSettingsClickListener, true)
        // The initial texts equal those for an unshared file, so the row never appears blank
        // before update runs.
        setTexts(context.getString(R.string.cloud_media_detail_not_shared), context.getString(R.string.cloud_media_detail_share_settings))
    }

    fun update(resource: Resource?) {
        // A missing resource is treated exactly like one that is not shared.
        if (resource == null || !resource.isShared) {
            setTexts(context.getString(R.string.cloud_media_detail_not_shared), context.getString(R.string.cloud_media_detail_share_settings))
            return
        }
        val expiration = resource.shareExpirationDateMillis
        // The status and the subtitle read the same expiration value, so both texts describe one
        // expiry.
        val status = shareLabelsProvider.getShareStatusText(shareExpirityDecider.isExpired(expiration))
        setTexts(status, shareLabelsProvider.getShareExpirationFullText(expiration))
    }
}
