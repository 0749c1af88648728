/*
 * Provides a persisted installation ID, generating and storing a 16-digit random number the first
 * time it is read, and exposes a 32-character MD5 hex form of that ID.
 */
package com.meltarix.portal.android.onlinestorage.monitoring

import com.meltarix.portal.android.onlinestorage.config.AppSettingsPreferences
import java.math.BigInteger
import java.security.MessageDigest

class Installation(private val appSettingsPreferences: AppSettingsPreferences) {

    val id: String
        get() {
            var installationId = appSettingsPreferences.getInstallationId()
            if (installationId == null) {
                installationId = generateInstallationId()
                appSettingsPreferences.setInstallationId(installationId)
            }
            return installationId
        }

    val idAs32Characters: String
        get() = id.md5()

    /**
     * %016d zero-pads small values, so 42 becomes 0000000000000042.
     */
    private fun generateInstallationId() = String.format(
        "%016d",
        (10000000000000000L * Math.random()).toLong()
    )

    private fun String.md5(): String {
        val messageDigest = MessageDigest.getInstance("MD5")
        val digest = messageDigest.digest(this.toByteArray())
        // BigInteger drops leading zero hex digits, so padStart restores the full 32 characters.
        return BigInteger(1, digest).toString(16).padStart(32, '0')
    }
}
