/*
 * Captures the app header, user agent and version code once at construction; the !! operators
 * throw if either header value is null.
 */
package com.meltarix.portal.android.onlinestorage.monitoring

import com.meltarix.portal.android.lib.rest.HeaderProvider
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.PackageInformation

class RemoteLoggerConfig(
    packageInformation: PackageInformation,
    headerProvider: HeaderProvider
) {
    val xUiAppHeader: String = headerProvider.xuiAppHeader!!

    val useAgent: String = headerProvider.userAgent!!

    val appVersionCode: Int = packageInformation.versionCode
}
