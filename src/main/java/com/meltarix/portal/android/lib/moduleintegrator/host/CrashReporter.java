/*
 * Gives a module access to the host's crash reporter. Through it a module can switch reporting on
 * or off, read its state, get the reporter's user id, leave breadcrumbs, and send caught
 * exceptions with or without a description.
 */
package com.meltarix.portal.android.lib.moduleintegrator.host;

import androidx.annotation.NonNull;

import com.meltarix.portal.android.lib.moduleintegrator.host.model.GenericBreadcrumb;

/**
 * The host's crash reporting, open to modules.
 */
public interface CrashReporter {

    void enableCrashReporting(boolean enable);

    boolean isAllowedToShowCrashReportingSettings();

    boolean isCrashReportingEnabled();

    String getCrashReporterUserId();

    void addBreadcrumb(@NonNull GenericBreadcrumb breadcrumb);

    void submitHandledCrash(@NonNull Throwable throwable, @NonNull String description);

    void submitHandledCrash(@NonNull Throwable throwable);
}
