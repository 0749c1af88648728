/*
 * Lists the account brands a context can report, with UNKNOWN as the builder's default.
 */
package com.meltarix.portal.android.cocos.model.context.types

/**
 * The brand of an account, as the configuration service knows it.
 */
enum class AccountBrand {
    GMXNET,
    GMXCOM,
    WEBDE,
    MAILCOM,
    EUE,
    UNKNOWN
}
