package com.meltarix.portal.trackandtrace.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meltarix.portal.helper.ConversionHelper;

import de.web.mobile.android.mail.R;

import java.util.Date;

/**
 * Vertical row showing one tracking history step as time, date and description, inflated from
 * tracking_history_step_view.
 */
public class HistoryStepView extends LinearLayout {

    /**
     *  Text view for the time of tracking history step .
     */
    private TextView timeView;

    /**
     *  Text view for the date of tracking history step .
     */
    private TextView dateView;

    /**
     *  Text view for the description of the tracking history step.
     */
    private TextView descriptionView;


    /**
     * Creates a new history step view.
     *
     * @param context the context.
     */
    public HistoryStepView(final Context context) {
        super(context);
        this.initialize(context);
    }

    /**
     * Creates a new history step view.
     *
     * @param context the context
     * @param attrs   the attributes.
     */
    public HistoryStepView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.initialize(context);

    }

    /**
     * The view lookups depend on the inflated layout, so inflate must run before findViewById and
     * before the icons are set.
     */
    private void initialize(final Context context) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.tracking_history_step_view, this);

        timeView = findViewById(R.id.time_view);
        dateView = findViewById(R.id.date_view);
        descriptionView = findViewById(R.id.description_view);
        setDateAndTimeIcon();
    }

    /**
     * Puts the date and time icons at the start of their text views, sized to their intrinsic
     * bounds.
     */
    private void setDateAndTimeIcon() {
        Drawable dateDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_tnt_tracking_history_date);
        dateView.setCompoundDrawablesWithIntrinsicBounds(dateDrawable, null, null, null);

        Drawable timeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_tnt_tracking_history_time);
        timeView.setCompoundDrawablesWithIntrinsicBounds(timeDrawable, null, null, null);
    }


    /**
     * Sets the description text.
     * @param newDescription Description text.
     */
    public void setDescription(final String newDescription) {
        descriptionView.setText(newDescription);
    }

    /**
     * Sets the date and time of the step; shows "-" for both when null.
     * @param date date to set.
     */
    public void setDate(final Date date) {
        // Both fields are formatted from the same instant, so time and date always describe one
        // moment.
        if (date != null) {
            String time = ConversionHelper.getInstance().getTimeFormat().format(date.getTime());
            String day = ConversionHelper.getInstance().getDateFormat().format(date.getTime());
            timeView.setText(time);
            dateView.setText(day);
        } else {
            timeView.setText("-");
            dateView.setText("-");
        }
    }
}
