package com.meltarix.portal.android.inapppurchase.cocos

import com.meltarix.portal.android.cocos.CocosRequestExecutor
import com.meltarix.portal.android.inapppurchase.cocos.entities.IapCocosConfigDocument

/**
 * The request executors of the product configuration, one per module.
 */
class CocosRequestExecutors(val cocosRequestExecutorList: List<CocosRequestExecutor<IapCocosConfigDocument>>)
