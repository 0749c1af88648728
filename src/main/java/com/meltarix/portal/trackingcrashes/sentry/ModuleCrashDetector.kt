package com.meltarix.portal.trackingcrashes.sentry

import io.sentry.event.EventBuilder
import io.sentry.event.interfaces.ExceptionInterface

import timber.log.Timber

object ModuleCrashDetector {
    private const val FALLBACK_MODULE_NAME = "mail"
    /**
     * Keys are package prefixes matched with startsWith, so any subpackage maps to the same
     * module.
     */
    private val PACKAGE_TO_MODULE_NAME = mapOf(
            "com.meltarix.portal.android.onlinestorage" to "cloud"
    )

    /**
     * Detect and return the name of the module where the crash occurred, or [FALLBACK_MODULE_NAME] if nothing could be determined.
     *
     * @param eventBuilder EventBuilder containing the event
     *
     * @return returns the name of the module where the crash occurred
     */
    @JvmStatic
    fun getModuleNameForCrash(eventBuilder: EventBuilder): String {
        var moduleName = FALLBACK_MODULE_NAME

        // Any failure while walking the event leaves moduleName at the fallback instead of
        // breaking event creation.
        try {
            // The first stack frame whose module matches a known prefix decides the result,
            // following exception and frame order. For example,
            // "com.meltarix.portal.android.onlinestorage.ui.X" gives "cloud".
            moduleName = eventBuilder.event
                    .sentryInterfaces
                    .filter { "sentry.interfaces.Exception" == it.value.interfaceName && it.value is ExceptionInterface }
                    .flatMap { (it.value as ExceptionInterface).exceptions }
                    .flatMap { it.stackTraceInterface.stackTrace.toList() }
                    .map { it.module }
                    .filter { fullPackageName -> PACKAGE_TO_MODULE_NAME.keys.any { fullPackageName.startsWith(it) } }
                    .map { fullPackageName -> PACKAGE_TO_MODULE_NAME.filter { fullPackageName.startsWith(it.key) }.values.first() }
                    .firstOrNull() ?: FALLBACK_MODULE_NAME
        } catch (e: Exception) {
            Timber.e(e, "Unexpected exception")
        }

        return moduleName
    }
}
