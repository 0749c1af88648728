/*
 * Returns every FeatureEnum value, so no feature is left out of this variant.
 */
package com.meltarix.portal.featuretoggle

/**
 * The features built into this app variant; the others are off whatever the config says.
 */
class EnabledFeatures {
    fun getFeatures(): Set<FeatureEnum> = FeatureEnum.values().toSet()
}
