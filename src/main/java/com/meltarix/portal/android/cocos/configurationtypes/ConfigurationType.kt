/*
 * Its value fills the {type} segment of the configuration request path.
 */
package com.meltarix.portal.android.cocos.configurationtypes

/**
 * The kind of configuration asked for; its value is part of the request path.
 */
interface ConfigurationType {

    fun getTypeValue(): String
}
