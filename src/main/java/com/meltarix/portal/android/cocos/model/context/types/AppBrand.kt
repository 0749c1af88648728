/*
 * Lists the app brands a context can report, with UNKNOWN as the builder's default.
 */
package com.meltarix.portal.android.cocos.model.context.types

/**
 * The brand of the app, as the configuration service knows it.
 */
enum class AppBrand {
    GMX,
    WEBDE,
    MAILCOM,
    EUE,
    UNKNOWN
}
