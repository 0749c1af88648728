/*
 * Bundles the values an ad request is targeted with and derives a few from them. The gender
 * defaults to UNKNOWN, the country and postal code are joined, and the age is computed from the
 * birth date on every call.
 */
package com.meltarix.portal.ads

import com.meltarix.portal.manager.Gender

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * What an ad request is targeted with: the place in the app and what is known of the user (only
 * sent as far as the user's opt-out allows, see AditionTargetingProvider).
 *
 * @param optOut the user's tracking opt-out (0: not opted out)
 * @param birthDate the birth date as yyyy-MM-dd
 */
class AdTargeting(
    val section: String?,
    val categoryType: String?,
    val isPayingCustomer: Boolean,
    val hashedAccountId: String?,
    val advertisingId: String?,
    val tagId: String?,
    val optOut: Int,
    val accountBrand: String?,
    val acString: String?,
    val tcString: String?,
    val postalCode: String?,
    val country: String?,
    gender: Gender?,
    private val birthDate: String?
) {

    /**
     * A null gender argument becomes Gender.UNKNOWN, so readers never see null here.
     */
    val gender: Gender = gender ?: Gender.UNKNOWN

    /**
     * The country followed by the postal code, e.g. "de10115".
     */
    val countryAndPostalCode: String
        get() = (country ?: "") + (postalCode ?: "")

    fun hasTcString(): Boolean = !tcString.isNullOrEmpty()

    fun hasAge(): Boolean = getAge() >= 0

    /**
     * The age in years, -1 where the birth date is unknown.
     */
    fun getAge(): Int {
        val birth = try {
            birthDate?.let { SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(it) }
        } catch (e: ParseException) {
            null
        } ?: return -1
        val birthday = Calendar.getInstance().apply { time = birth }
        val today = Calendar.getInstance()
        var age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR)
        // The age is the year difference, minus one while this year's birthday is still ahead. For
        // a difference of 30, with the birthday on day 200 of the year and today on day 150, the
        // result is 29.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--
        }
        // A birth date in the future gives a negative age, which is reported as -1, the same as an
        // unreadable date.
        return if (age >= 0) age else -1
    }
}
