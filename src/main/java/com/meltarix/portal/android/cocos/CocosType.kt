package com.meltarix.portal.android.cocos

import com.fasterxml.jackson.databind.JavaType

/**
 * The Jackson type of a configuration response with its document type; made by [TypeConstructor].
 */
class CocosType internal constructor(val javaType: JavaType)
