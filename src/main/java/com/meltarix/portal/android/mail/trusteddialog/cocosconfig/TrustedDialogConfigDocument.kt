/*
 * Jackson model of the config JSON: a trusted_dialog object whose configs map sender ids to
 * TrustedDialogConfig. Unknown fields are ignored and missing ones stay null.
 */
package com.meltarix.portal.android.mail.trusteddialog.cocosconfig

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The trusted dialog remote config: per trusted sender id, what the mail list shows for it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TrustedDialogConfigDocument(
    @param:JsonProperty("trusted_dialog") val configs: TrustedDialogConfigs? = null
)

@JsonIgnoreProperties(ignoreUnknown = true)
data class TrustedDialogConfigs(
    @param:JsonProperty("configs") val configMap: Map<String, TrustedDialogConfig>? = null
)
