package com.meltarix.portal.android.mail.trusteddialog.cocosconfig

/**
 * The trusted dialog module's name for the configuration block that the app's configuration
 * handler fills: the one interface of [com.meltarix.portal.cocosconfig.ConfigBlock].
 */
typealias ConfigBlock<T> = com.meltarix.portal.cocosconfig.ConfigBlock<T>
