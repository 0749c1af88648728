/*
 * Subclasses DefaultCocosRequestExecutor, passing every constructor argument straight through and
 * adding only a public moduleType string that the parent never receives.
 */
package com.meltarix.portal.android.inapppurchase.cocos

import com.meltarix.portal.android.cocos.CocosConfiguration
import com.meltarix.portal.android.cocos.CocosType
import com.meltarix.portal.android.cocos.DefaultCocosRequestExecutor
import com.meltarix.portal.android.cocos.configurationtypes.AppConfigurationType
import com.meltarix.portal.android.cocos.configurationtypes.ConfigurationType
import okhttp3.OkHttpClient

/**
 * When callers omit them, the defaults are non-draft, an AppConfigurationType, and a new
 * OkHttpClient per instance, so each executor built without a client gets its own connection pool.
 */
class IapCocosRequestExecutor<DOCUMENT>(
    val moduleType: String,
    cocosConfiguration: CocosConfiguration,
    cocosType: CocosType,
    useDraftCocos: Boolean = false,
    configType: ConfigurationType = AppConfigurationType(),
    okHttpClient: OkHttpClient = OkHttpClient()
): DefaultCocosRequestExecutor<DOCUMENT>(cocosConfiguration, cocosType, useDraftCocos, configType, okHttpClient)
