/*
 * Fills the camera row from a DeviceInfo and keeps the row hidden unless there is something to
 * show. The title is the model, or an unknown-device text. The subtitle joins the exposure,
 * aperture, focal length and ISO values that are present.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.aspect

import android.view.LayoutInflater
import android.view.ViewGroup
import com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.DeviceInfo
import com.meltarix.portal.android.onlinestorage.module.R

/**
 * The camera: its model as title; exposure, aperture, focal length and ISO as subtitle. The row is
 * hidden when the photo carries none of these.
 */
class DeviceInfoAspectViewHolder(inflater: LayoutInflater, container: ViewGroup) :
    AspectViewHolder(inflater, container, R.drawable.cloud_ic_info) {

    init {
        // The row is hidden from the start, so it stays out of sight until update receives device
        // data.
        setVisible(false)
    }

    fun update(deviceInfo: DeviceInfo?) {
        if (deviceInfo == null || deviceInfo.isEmpty) {
            setVisible(false)
            return
        }
        // Only values that are present get an entry, always in this order. With just an aperture
        // and an ISO, the subtitle is those two entries joined by " · ". With a model but no
        // values, the subtitle is empty.
        val details = ArrayList<String>()
        deviceInfo.exposureTime?.let { details += context.getString(R.string.cloud_media_detail_exposure, it) }
        deviceInfo.fNumber?.let { details += context.getString(R.string.cloud_media_detail_f_number, it) }
        deviceInfo.lensLength?.let { details += context.getString(R.string.cloud_media_detail_focal_length, it) }
        deviceInfo.iso?.let { details += context.getString(R.string.cloud_media_detail_iso, it) }
        setTexts(
            deviceInfo.model ?: context.getString(R.string.cloud_media_detail_device_unknown),
            details.joinToString(" · ")
        )
        setVisible(true)
    }
}
