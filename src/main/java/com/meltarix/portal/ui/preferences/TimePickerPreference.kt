/*
 * Keeps a time of day as an "HH:mm" string and reads it back either as hour and minute or as text
 * in the device's time format. When nothing is stored, time falls back to the default set through
 * setDefaultValue. getHour, getMinute and format all go through parse, so an unparsable value
 * gives -1 or is shown unchanged.
 */
package com.meltarix.portal.ui.preferences

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import androidx.preference.DialogPreference
import de.web.mobile.android.mail.R
import java.util.Calendar

/**
 * A time of day ("HH:mm", e.g. the start of the quiet time) chosen in a time picker dialog.
 */
class TimePickerPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DialogPreference(context, attrs) {

    init {
        dialogLayoutResource = R.layout.timepicker_preference_layout
    }

    /** The stored "HH:mm", or the default value. */
    val time: String?
        get() = getPersistedString(null) ?: defaultTime

    private var defaultTime: String? = null

    override fun setDefaultValue(defaultValue: Any?) {
        super.setDefaultValue(defaultValue)
        defaultTime = defaultValue?.toString()
    }

    /** The stored hour, or -1 without a stored time. */
    fun getHour(): Int = parse(time)?.first ?: -1

    /** The stored minute, or -1 without a stored time. */
    fun getMinute(): Int = parse(time)?.second ?: -1

    fun persistNewValue(value: String) {
        persistString(value)
        notifyChanged()
    }

    /** "HH:mm" in the device's time format, e.g. "7:05 PM"; an unreadable value is shown as it is. */
    fun format(value: String?): String {
        val (hour, minute) = parse(value) ?: return value.orEmpty()
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
        }
        return DateFormat.getTimeFormat(context).format(calendar.time)
    }

    private fun parse(value: String?): Pair<Int, Int>? {
        // For example, " 7:05" splits into two trimmed parts and gives 7 to 5, while null, "7",
        // "7:05:00" or "a:05" give null.
        val parts = value?.split(":") ?: return null
        if (parts.size != 2) return null
        val hour = parts[0].trim().toIntOrNull() ?: return null
        val minute = parts[1].trim().toIntOrNull() ?: return null
        return hour to minute
    }
}
