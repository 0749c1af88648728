/*
 * Builds the two identifying header values once, from the app's package name and version name, or
 * takes them ready-made from the second constructor.
 */
package com.meltarix.portal.android.lib.rest;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import timber.log.Timber;

/**
 * The identifying headers sent with every request: User-Agent and X-UI-APP.
 */
public class HeaderProvider {

    private static final String FEATURE_AUTO_UPLOAD = "autoupload";

    private final String userAgent;
    private final String xuiAppHeader;

    public HeaderProvider(final Context context) {
        final String packageName = context.getPackageName();
        String versionName = "";
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // Without package info or a version name, the version stays empty, giving "a.b/" for
            // package a.b.
            versionName = packageInfo.versionName == null ? "" : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Timber.w(e, "No package info for %s", packageName);
        }
        // For package a.b at version 1.2, X-UI-APP is "a.b/1.2" and User-Agent is "a.b/1.2 (Linux;
        // Android <release>; <model>)".
        this.xuiAppHeader = packageName + "/" + versionName;
        this.userAgent = packageName + "/" + versionName + " (Linux; Android " + Build.VERSION.RELEASE
                + "; " + Build.MODEL + ")";
    }

    public HeaderProvider(final String userAgent, final String xuiAppHeader) {
        this.userAgent = userAgent;
        this.xuiAppHeader = xuiAppHeader;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getXuiAppHeader() {
        return xuiAppHeader;
    }

    /**
     * The X-UI-APP header for requests of a feature with its own API key (auto upload).
     */
    public String getXuiAppHeaderFeatureSpecial() {
        // For "a.b/1.2" this yields "a.b/1.2/autoupload".
        return xuiAppHeader + "/" + FEATURE_AUTO_UPLOAD;
    }
}
