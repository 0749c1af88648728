/*
 * Immutable record of an account's hashed id, gender, age, country, zip code and registration
 * text.
 */
package com.meltarix.portal.android.mail.tracking.data

data class MobsiProfile(
    val hashedAccountId: String,
    val genderShortForm: String,
    val age: Int,
    val addressCountryIso: String,
    val zipCode: String,
    val registeredSince: String
)
