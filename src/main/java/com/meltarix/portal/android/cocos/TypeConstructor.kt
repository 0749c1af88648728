/*
 * Builds the Jackson type CocosRestResponse<documentClass>, so that a response body parses into
 * the right document class even though the generic type is erased.
 */
package com.meltarix.portal.android.cocos

import com.fasterxml.jackson.databind.type.TypeFactory
import com.meltarix.portal.android.cocos.model.CocosRestResponse

/**
 * Makes the [CocosType] of a response carrying documents of the given class.
 */
object TypeConstructor {

    @JvmStatic
    fun constructType(documentClass: Class<*>): CocosType =
        CocosType(TypeFactory.defaultInstance().constructParametricType(CocosRestResponse::class.java, documentClass))
}
