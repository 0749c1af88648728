/*
 * Lists the crash reporting choices: none or Sentry.
 */
package com.meltarix.portal.trackingcrashes

/**
 * The crash reporting back end the remote config selects.
 */
enum class CrashTrackingType {
    NONE,
    SENTRY
}
