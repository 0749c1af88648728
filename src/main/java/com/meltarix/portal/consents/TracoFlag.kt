/*
 * Each constant's name() differs from its value; for example, FULL_CONSENT has the value
 * "fullConsent". The two are therefore not interchangeable as keys.
 */
package com.meltarix.portal.consents

/**
 * The consent ("Traco") features the app asks about; [value] is the feature's key in the consent
 * service's answer.
 */
enum class TracoFlag(val value: String) {
    FULL_CONSENT("fullConsent"),
    TGP("tgp"),
    BRAIN_TRACKING("brainTracking"),
    UIMSERV_TRACKING("uimservTracking"),
    AGOF_TRACKING("agofTracking"),
    OEWA_TRACKING("oewaTracking"),
    ADITION_ADS("aditionAds"),
    APPMON_PERFORMANCE_TRACING("appmonPerformanceTracing")
}
