/*
 * Turns a daily aggregation response into a map from day to count, ordered newest day first. Only
 * the createdate namespace is read, and its keys are yyyy-MM-dd strings parsed as midnight GMT.
 */
package com.meltarix.portal.android.onlinestorage.search

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseCount
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseDailyAggregation
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.TreeMap

class DailyAggregationResponseConverter {
    fun convertResponseToDailyAggregation(response: ResponseDailyAggregation?): Map<Date, Int> {
        // With reverse ordering, iteration yields the latest day first. A null response, or one
        // without createdate entries, returns this map empty.
        val hashMap: MutableMap<Date, Int>  = TreeMap(Collections.reverseOrder())
        if (response != null && !createdDates(response).isEmpty()) {
            val datefFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            datefFormat.timeZone = TimeZone.getTimeZone("GMT")
            for ((key, value) in createdDates(response)) {
                // A key that does not match yyyy-MM-dd makes parse throw ParseException. With GMT,
                // each key maps to the same instant whatever the device's time zone.
                val date = datefFormat.parse(key)
                val count = value.count
                hashMap[date!!] = count
            }
        }
        return hashMap
    }

    private fun createdDates(aggregation: ResponseDailyAggregation): Map<String, ResponseCount> {
        val hashMap = mapOf<String, ResponseCount>()
        return if (aggregation.namespacesToProperties.containsKey("createdate")) {
            aggregation.namespacesToProperties.getValue("createdate")
        } else {
            hashMap
        }
    }
}
