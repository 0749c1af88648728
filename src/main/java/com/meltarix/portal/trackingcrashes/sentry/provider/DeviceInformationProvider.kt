/*
 * Reports device facts: a guess at whether this is an emulator, the model family, CPU ABIs, build
 * and hardware identifiers and the current screen orientation. The emulator guess ORs three
 * heuristics over Build fields. Most getters catch exceptions, log them and return a fallback.
 */
package com.meltarix.portal.trackingcrashes.sentry.provider

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import timber.log.Timber

class DeviceInformationProvider(private val context: Context) {

    val isEmulator: Boolean
        get() {
            try {
                // Short-circuits, so a later check runs only when the earlier ones return false,
                // and any exception yields false.
                return (checkFingerPrint()
                        || checkBuildModel()
                        || checkDevice())
            } catch (e: Exception) {
                Timber.e(e, "Error checking whether application is running in an emulator.")
            }

            return false // Default is real device
        }

    private fun checkDevice(): Boolean {
        var result = false
        // True for a manufacturer name match, a brand and device that both start with "generic",
        // or an exact product match.
        if (Build.MANUFACTURER.contains("Genymotion") || (Build.BRAND.startsWith("generic")
                        && Build.DEVICE.startsWith("generic")) || "google_sdk" == Build.PRODUCT) {
            result = true
        }
        return result
    }

    private fun checkBuildModel(): Boolean {
        var result = false
        if (Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86")) {
            result = true
        }
        return result
    }

    val family: String
        get() = try {
            // Takes the first space-separated word, so "Pixel 7 Pro" gives "Pixel". An empty model
            // leaves no parts, so indexing throws and the catch returns "".
            Build.MODEL.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        } catch (e: Exception) {
            Timber.e(e, "Error getting device family.")
            ""
        }

    private fun checkFingerPrint(): Boolean {
        val result = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
        return result
    }

    val cpuArchitecture: String
        get() = Build.SUPPORTED_ABIS.joinToString()

    val buildId: String
        get() = Build.ID

    val model: String
        get() = Build.MODEL

    val brand: String
        get() = Build.BRAND

    val manufacturer: String
        get() = Build.MANUFACTURER

    val orientation: String
        get() {
            var result = "unknown"
            try {
                // Only landscape and portrait are mapped, so any other value, such as undefined,
                // keeps "unknown".
                when (context.resources.configuration.orientation) {
                    Configuration.ORIENTATION_LANDSCAPE -> {
                        result = "landscape"
                    }
                    Configuration.ORIENTATION_PORTRAIT -> {
                        result = "portrait"
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "Error getting device orientation.")
            }

            return result
        }
}
