/*
 * Gives caller-typed access to an optional Cocos config and to free products keyed by string.
 */
package com.meltarix.portal.android.lib.moduleintegrator.module

interface IAPConfig {

    fun <T> getCocosConfig(): T?

    fun <K> getFreeProducts(): Map<String, K>
}
