/*
 * Forwards handled exceptions and breadcrumbs to the crash reporter held by the application
 * component, logging each one through Timber first. Every public method checks that a reporter is
 * available before forwarding. When none can be reached, it logs an error instead of throwing, so
 * callers need no guard of their own.
 */
package com.meltarix.portal.android.onlinestorage.crashtracking;

import com.meltarix.portal.android.lib.moduleintegrator.host.model.GenericBreadcrumb;
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider;

import timber.log.Timber;

public class CrashInfo {

    private CrashInfo() {
    }

    public static void submitHandledCrash(Throwable throwable) {
        if (isCrashReporterAvailable()) {
            Timber.e(throwable, "Handled crash submitted");
            ComponentProvider.getApplicationComponent().getCrashReporter().submitHandledCrash(throwable);
        } else {
            Timber.e("CrashReporter may be unavailable for UnitTests, but it should be always there in runtime! Fix it!");
        }
    }

    public static void submitHandledCrash(Throwable throwable, final String description) {
        if (isCrashReporterAvailable()) {
            Timber.e(throwable, "Handled crash submitted. Description: %s", description);
            ComponentProvider.getApplicationComponent().getCrashReporter().submitHandledCrash(throwable, description);
        } else {
            Timber.e("CrashReporter may be unavailable for UnitTests, but it should be always there in runtime! Fix it!");
        }
    }

    public static void addBreadcrumb(GenericBreadcrumb breadcrumb) {
        if (isCrashReporterAvailable()) {
            // Only the breadcrumb's message is logged here, while the whole breadcrumb object goes
            // to the reporter.
            Timber.d("Breadcrumb: %s", breadcrumb.getMessage());
            ComponentProvider.getApplicationComponent().getCrashReporter().addBreadcrumb(breadcrumb);
        } else {
            Timber.e("CrashReporter may be unavailable for UnitTests, but it should be always there in runtime! Fix it!");
        }
    }

    /**
     * Two cases count as unavailable: a null reporter, and an IllegalStateException raised while
     * looking up the application component. Any other exception from that lookup still reaches the
     * caller.
     */
    private static boolean isCrashReporterAvailable() {
        boolean result;
        try {
            result = ComponentProvider.getApplicationComponent().getCrashReporter() != null;
        } catch (IllegalStateException ex) {
            Timber.e(ex, "It's OK if the component wasn't available in UnitTest");
            result = false;
        }
        return result;
    }
}
