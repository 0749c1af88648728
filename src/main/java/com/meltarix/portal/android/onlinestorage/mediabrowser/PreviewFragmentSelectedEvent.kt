package com.meltarix.portal.android.onlinestorage.mediabrowser

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceBasic

/**
 * Posted sticky when a page of the media browser becomes the current one, so that its preview
 * starts (a video) and the others stop.
 */
data class PreviewFragmentSelectedEvent(val resource: ResourceBasic)
