/*
 * Shows a time-picker dialog for a time preference and writes every change straight to that
 * preference as zero-padded "HH:mm" text. onBindDialogView builds the picker, seeds it from the
 * preference's stored hour and minute, remembers those as the original values and places the
 * picker in the layout container. Both onTimeChanged and onDialogClosed go through saveTime. A
 * negative close writes the remembered originals back, undoing the changes that were already saved
 * live.
 */
package com.meltarix.portal.ui.preferences.dialog;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TimePicker;

import com.meltarix.portal.ui.preferences.TimePickerPreference;

import de.web.mobile.android.mail.R;

import java.util.Locale;

public class TimePickerPreferenceMaterialDialogFragment
        extends PreferenceDialogFragmentMaterial
        implements TimePicker.OnTimeChangedListener {

    private static final String PREF_KEY = "key";
    private static final String TIME_FORMAT = "%02d:%02d";

    private TimePicker timePicker;
    /**
     * Set in onBindDialogView from the preference, and written back by onDialogClosed when the
     * dialog is dismissed without a positive result.
     */
    private int originalHour = 0;
    private int originalMinute = 0;

    public static TimePickerPreferenceMaterialDialogFragment newInstance(String key) {
        TimePickerPreferenceMaterialDialogFragment dialog = new TimePickerPreferenceMaterialDialogFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString(PREF_KEY, key);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        timePicker = new TimePicker(view.getContext());
        timePicker.setOnTimeChangedListener(this);
        timePicker.setIs24HourView(DateFormat.is24HourFormat(getContext()));

        originalHour = getTimePickerPreference().getHour();
        originalMinute = getTimePickerPreference().getMinute();
        // If the preference reports a negative hour or minute, seeding is skipped and the picker
        // keeps its own starting time, though cancel still writes those negative values back.
        if (originalHour >= 0 && originalMinute >= 0) {
            timePicker.setCurrentHour(originalHour);
            timePicker.setCurrentMinute(originalMinute);
        }

        ViewParent timePickerParent = timePicker.getParent();
        if (!view.equals(timePickerParent)) {
            if (timePickerParent != null) {
                ViewGroup parent = (ViewGroup) timePickerParent;
                parent.removeView(timePicker);
            }
            onAddTimePickerView(view, timePicker);
        }
    }

    private TimePickerPreference getTimePickerPreference() {
        return (TimePickerPreference) getPreference();
    }

    /**
     * Adds the picker at full width and wrap-content height; if the layout has no
     * timepicker_preference_container, the picker is not shown at all.
     */
    protected void onAddTimePickerView(View dialogView, TimePicker timePickerView) {
        ViewGroup container = dialogView.findViewById(R.id.timepicker_preference_container);
        if (container != null) {
            container.addView(timePickerView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onDialogClosed(boolean positiveResult) {
        // Because onTimeChanged has already saved each intermediate value, the negative branch
        // must restore the originals rather than do nothing.
        if (positiveResult) {
            saveTime(timePicker.getHour(), timePicker.getMinute());
        } else {
            saveTime(originalHour, originalMinute);
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        saveTime(hourOfDay, minute);
    }

    public void saveTime(int hour, int minute) {
        // For hour 7 and minute 5 the format gives "07:05"; Locale.US keeps the digits ASCII. The
        // same string is persisted first and then passed to the change listener.
        getTimePickerPreference().persistNewValue(String.format(Locale.US, TIME_FORMAT, hour, minute));
        getTimePickerPreference().callChangeListener(String.format(Locale.US, TIME_FORMAT, hour, minute));
    }
}
