package com.meltarix.portal.android.inapppurchase.cocos

import com.meltarix.portal.android.cocos.CocosConfiguration

/**
 * The configuration requests of the modules that sell products, by module type.
 */
class CocosConfigurations(val cocosConfigurations: Map<String, CocosConfiguration>)
