/*
 * Adapts a CocosConfiguration to the IAPConfig interface, returning it cast to whatever type the
 * caller asks for and reporting no free products.
 */
package com.meltarix.portal.android.onlinestorage.inapppurchase

import com.meltarix.portal.android.cocos.CocosConfiguration
import com.meltarix.portal.android.lib.moduleintegrator.module.IAPConfig

/**
 * Necessary IAP configuration for cloud
 */
class CloudIapConfig(private val cocosConfiguration: CocosConfiguration) : IAPConfig {
    override fun <T : Any?> getCocosConfig(): T? {
        return cocosConfiguration as T
    }

    override fun <K : Any?> getFreeProducts(): Map<String, K> {
        // An empty map means callers find no free product for any key.
        return emptyMap()
    }
}
