/*
 * Request body for a push registration; Jackson writes each property under the key named in its
 * JsonGetter.
 */
package com.meltarix.portal.android.onlinestorage.push

import com.fasterxml.jackson.annotation.JsonGetter

data class CloudPushRegistrationBody(
    @get:JsonGetter("pushReceiverURN") val pushReceiverURN: String,
    @get:JsonGetter("clientId") val clientId: String,
    @get:JsonGetter("serviceId") val serviceId: String,
    @get:JsonGetter("applicationType") val applicationType: String
) {
}
