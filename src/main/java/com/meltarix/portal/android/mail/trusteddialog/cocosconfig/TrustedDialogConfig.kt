/*
 * Jackson-mapped settings for one trusted id. Any field may be absent, so all fields are nullable.
 */
package com.meltarix.portal.android.mail.trusteddialog.cocosconfig

import com.fasterxml.jackson.annotation.JsonProperty

data class TrustedDialogConfig(
        @JsonProperty("avatar")
        val avatars: Boolean?,

        @JsonProperty("senders_image")
        val sendersNameImages: Boolean?,

        @JsonProperty("avatar_url")
        val avatarUrl: String?
)
