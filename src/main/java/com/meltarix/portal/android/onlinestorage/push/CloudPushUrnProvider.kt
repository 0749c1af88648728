/*
 * getPushUrn only joins FCM_URN_PREFIX and the token and ignores isAllInOne and brand, hence the
 * suppressed warning. For example, token "abc" gives "urn:fcm:abc".
 */
package com.meltarix.portal.android.onlinestorage.push

/**
 * The push target that the cloud registers with the server for this device: the FCM token in URN
 * form, "urn:fcm:TOKEN", the same form the mail push registrations use.
 *
 * The app kind and the brand are passed for the registration's sake; the FCM token already names
 * the app instance, so the URN does not repeat them.
 */
class CloudPushUrnProvider {

    @Suppress("UNUSED_PARAMETER")
    fun getPushUrn(isAllInOne: Boolean, brand: Int, token: String): String = FCM_URN_PREFIX + token

    companion object {
        const val FCM_URN_PREFIX = "urn:fcm:"
    }
}
