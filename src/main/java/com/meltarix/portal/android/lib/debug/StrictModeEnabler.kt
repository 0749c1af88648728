/*
 * Turns on Android StrictMode thread and VM policies, but only when the caller passes isDebug as
 * true. The VM policy is set before the thread policy, and any exception is logged at verbose
 * level and swallowed, so a failure in setVmPolicy leaves the thread policy unset. On API 28 and
 * above, a listener running on the single-thread executor kills the process for VM violations,
 * unless the violation's class is in the exempt set. Below API 28, StrictMode's own penaltyDeath
 * is used instead.
 */
package com.meltarix.portal.android.lib.debug

import android.os.Build
import android.os.StrictMode
import android.os.strictmode.LeakedClosableViolation
import android.os.strictmode.Violation
import java.util.concurrent.Executors
import kotlin.jvm.JvmStatic
import timber.log.Timber

object StrictModeEnabler {

    /**
     * Class names of violations that are logged but never exit the process. On API 28 and above it
     * holds only LeakedClosableViolation; below that it stays empty, and it is never read because
     * the listener is not installed.
     */
    private val noDeathPenaltyViolations = mutableSetOf<String>().apply {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            add(LeakedClosableViolation::class.java.name)
        }
    }
    /**
     * Penalty listener callbacks run here, one at a time and in order, away from the thread that
     * hit the violation.
     */
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun activateStrictModeForDebugBuilds(isDebug: Boolean, enableDeathPenalty: Boolean) {
        if (isDebug) {
            try {
                setVmPolicy(enableDeathPenalty)
                setThreadPolicy()
            } catch (e: Exception) {
                Timber.v(e, "Failed to turn on strict mode ")
            }
        }
    }

    fun activateStrictModeForDebugBuilds(isDebug: Boolean) {
        activateStrictModeForDebugBuilds(isDebug, true)
    }

    private fun setThreadPolicy() {
        Timber.i(
            "Activating ThreadPolicy of StrictMode with penaltyLog for all disk and network read/write requests."
        )
        // The thread policy has only log and flash-screen penalties, so its violations never end
        // the process.
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().penaltyFlashScreen().build()
        )
    }

    private fun setVmPolicy(enableDeathPenalty: Boolean) {
        Timber.i(
            "Activating VmPolicy of StrictMode with %s for LeakedRegistrationObjects," +
                " LeakedSqlLiteObjects, LeakedClosableObjects, FileUriExposure and ContentUriWithoutPermission",
            if (enableDeathPenalty) {
                "penaltyDeath"
            } else {
                "penaltyLog"
            }
        )
        StrictMode.setVmPolicy(
            StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedRegistrationObjects()
                .detectFileUriExposure()
                .detectActivityLeaks()
                .penaltyLog()
                .also {
                    // detectContentUriWithoutPermission exists only from API 26, hence the guard.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        it.detectContentUriWithoutPermission()
                    }
                }
                .also {
                    // The listener replaces penaltyDeath so exempt classes can be logged without
                    // dying. For example, with enableDeathPenalty true, a leaked SQLite object
                    // exits the process, while a LeakedClosableViolation is only logged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        it.detectLeakedClosableObjects()
                            .penaltyListener(executor) { violation: Violation? ->
                                violation?.let {
                                    Timber.e(violation, "StrictMode policy violation %s", violation.message)
                                    if (!noDeathPenaltyViolations.contains(violation.javaClass.name) && enableDeathPenalty) {
                                        // exit(1) ends the process from the executor thread; the
                                        // throw after it runs only if exit returns.
                                        System.exit(1)
                                        throw RuntimeException(
                                            "System.exit returned normally, while it was supposed to halt JVM."
                                        )
                                    }
                                }
                            }
                    } else if (enableDeathPenalty) {
                        // With no listener here, every detected VM violation kills the process;
                        // nothing is exempt.
                        it.penaltyDeath()
                    }
                }
                .build()
        )
    }
}
