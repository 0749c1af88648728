/*
 * Bridges the module host's crash-reporting interface to the app's CrashManager. The
 * package-private constructor injects the CrashManager from the application component, so an
 * instance is usable as soon as it is built. Breadcrumbs from modules are logged, then rebuilt as
 * the crash library's own breadcrumb type, with level and type translated through two switch
 * mappings. Handled crashes pass straight through. The reporting-settings queries report disabled
 * and hidden, and requests to enable reporting are ignored.
 */
package com.meltarix.portal.modules;

import androidx.annotation.NonNull;

import com.meltarix.portal.android.lib.moduleintegrator.host.CrashReporter;
import com.meltarix.portal.android.lib.moduleintegrator.host.model.GenericBreadcrumb;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.trackingcrashes.Level;
import com.meltarix.portal.trackingcrashes.Type;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Implementation of CrashReporter that forwards to the CrashManager.
 */
public class ModuleCrashReporter implements CrashReporter {

    @Inject
    CrashManager crashManager;

    ModuleCrashReporter() {
        ComponentProvider.getApplicationComponent().inject(this);
    }

    @Override
    public void enableCrashReporting(boolean enable) {

    }

    /**
     * Together with isCrashReportingEnabled returning false, this tells the host neither to show
     * crash-reporting settings nor that reporting is on; enableCrashReporting above ignores its
     * argument.
     */
    @Override
    public boolean isAllowedToShowCrashReportingSettings() {
        return false;
    }

    @Override
    public boolean isCrashReportingEnabled() {
        return false;
    }

    @Override
    public String getCrashReporterUserId() {
        return null;
    }

    @Override
    public void addBreadcrumb(@NonNull GenericBreadcrumb breadcrumb) {
        // Every incoming breadcrumb is logged at warning level before conversion.
        Timber.w("We got a new breadcrumb: %s", breadcrumb);
        // Timestamp, message, category and data are copied as given. Only level and type need
        // mapping, because the module and crash library use separate enums.
        com.meltarix.portal.trackingcrashes.GenericBreadcrumb crashLibBreadcrumb =
                new com.meltarix.portal.trackingcrashes.GenericBreadcrumb(
                        mapModuleBreadCrumbLevel(breadcrumb),
                        breadcrumb.getTimestamp(),
                        mapModuleBreadCrumbType(breadcrumb),
                        breadcrumb.getMessage(),
                        breadcrumb.getCategory(),
                        breadcrumb.getData());
        crashManager.addBreadcrumb(crashLibBreadcrumb);

    }

    @SuppressWarnings("checkstyle:NoDefaultPattern")
    private Level mapModuleBreadCrumbLevel(GenericBreadcrumb breadcrumb) {
        Level mappedlevel;
        // Matching constant names map one to one; any other level value falls to the default and
        // becomes Level.DEBUG.
        switch (breadcrumb.getLevel()) {
            case INFO: {
                mappedlevel = Level.INFO;
                break;
            }
            case WARNING: {
                mappedlevel = Level.WARNING;
                break;
            }
            case ERROR: {
                mappedlevel = Level.ERROR;
                break;
            }
            case CRITICAL: {
                mappedlevel = Level.CRITICAL;
                break;
            }
            default: {
                mappedlevel = Level.DEBUG;
            }
        }
        return mappedlevel;
    }

    @SuppressWarnings("checkstyle:NoDefaultPattern")
    private Type mapModuleBreadCrumbType(GenericBreadcrumb breadcrumb) {
        Type mappedType;
        // HTTP, NAVIGATION and USER map by name; every other type becomes Type.DEFAULT.
        switch (breadcrumb.getType()) {
            case HTTP: {
                mappedType = Type.HTTP;
                break;
            }
            case NAVIGATION: {
                mappedType = Type.NAVIGATION;
                break;
            }
            case USER: {
                mappedType = Type.USER;
                break;
            }
            default: {
                mappedType = Type.DEFAULT;
            }
        }
        return mappedType;
    }

    @Override
    public void submitHandledCrash(@NonNull Throwable throwable, @NonNull final String description) {
        crashManager.submitHandledCrash(throwable, description);
    }

    @Override
    public void submitHandledCrash(@NonNull final Throwable throwable) {
        // The one-argument form forwards with an empty description, so both overloads reach
        // CrashManager through the two-argument path.
        submitHandledCrash(throwable, "");
    }
}
