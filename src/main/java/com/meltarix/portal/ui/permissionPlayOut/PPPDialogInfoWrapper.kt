package com.meltarix.portal.ui.permissionPlayOut

/**
 * Wraps the pppSettingData with the accountUuid and accountId.
 */
data class PPPDialogInfoWrapper(val pppSettings: PPPSettings, val accountUuid:String, val accountId: Long)
