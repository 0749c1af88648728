/*
 * Supplies app as the type segment of the request path.
 */
package com.meltarix.portal.android.cocos.configurationtypes

/**
 * The configuration of an app.
 */
class AppConfigurationType : ConfigurationType {

    override fun getTypeValue(): String = "app"
}
