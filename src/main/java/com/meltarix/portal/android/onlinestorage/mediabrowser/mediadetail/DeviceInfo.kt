/*
 * Holds one photo's camera values as display strings; isEmpty tells whether the row has anything
 * to show.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail

/**
 * The camera row of the media detail screen, as the EXIF values of the photo give it; each is null
 * when the photo carries no such tag.
 *
 * @param exposureTime seconds, e.g. "1/60"
 * @param fNumber aperture without the "f/", e.g. "1.8"
 * @param lensLength focal length in millimetres, e.g. "4.3"
 */
data class DeviceInfo(
    val model: String?,
    val exposureTime: String?,
    val fNumber: String?,
    val lensLength: String?,
    val iso: String?
) {
    /**
     * True only when all five are null; a blank string still counts as present.
     */
    val isEmpty: Boolean
        get() = model == null && exposureTime == null && fNumber == null && lensLength == null && iso == null
}
