/*
 * Top-level shape of a configuration JSON document as Jackson binds it: each named key maps to its
 * own section type, such as CardDavJson or CalDavJson, whose fields carry their own defaults.
 * Every section is nullable and defaults to null, so a document lacking any key, even an empty
 * object, still binds.
 */
package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * An absent section stays null rather than being built from its defaults, so a missing "calDav"
 * key gives null, not enabled = true, and readers must null-check first.
 */
data class ConfigDocument(

    @JsonProperty("crashTracking")
    val crashTracking: CrashTrackingJson? = null,

    @JsonProperty("modules")
    val modules: ModulesJson? = null,

    @JsonProperty("advertisement")
    val advertisement: AdvertisementJson? = null,

    @JsonProperty("smartInbox")
    val smartInbox: SmartInboxJson? = null,

    @JsonProperty("interceptions")
    val interceptions: InterceptionJson? = null,

    @JsonProperty("agof")
    val agof: AgofJson? = null,

    @JsonProperty("cardDav")
    val cardDav: CardDavJson? = null,

    @JsonProperty("calDav")
    val calDav: CalDavJson? = null,

    @JsonProperty("registration")
    val registration: RegistrationJson? = null,

    @JsonProperty("spamSettings")
    val spamSettings: SpamSettingsJson? = null,

    @JsonProperty("features")
    val features: FeaturesJson? = null,

    @JsonProperty("upselling")
    val upselling: UpsellingJson? = null,

    @JsonProperty("newsletterOptIn")
    val newsletterOptIn: NewsletterOptInJson? = null,

    @JsonProperty("swipe2Upsell")
    val swipe2Upsell: Swipe2UpsellJson? = null,

    @JsonProperty("appMon")
    val appMon: AppMonJson? = null,

    @JsonProperty("permissionPlayOut")
    val permissionPlayOut: PermissionPlayOutJson? = null,

    @JsonProperty("adFreeIAP")
    val adFreeIAP: AdFreeIAPJson? = null,

    @JsonProperty("timeouts")
    val timeouts: TimeoutJson? = null,

    @JsonProperty("analytics")
    val analytics: AnalyticsJson? = null,

    @JsonProperty("ratingDialog")
    val ratingDialog: RatingDialogJson? = null,

    @JsonProperty("feedbackDialog")
    val feedbackDialog: FeedbackDialogJson? = null
)
