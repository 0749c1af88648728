/*
 * Plugs the standard, non-compact widget into the shared two-step setup: it stores the
 * configuration with the compact flag off, redraws through AppWidgetUpdater and tracks
 * APP_WIDGET_ADDED.
 */
package com.meltarix.portal.ui.appwidget.config;

import android.appwidget.AppWidgetManager;

import com.meltarix.portal.android.mail.tracking.TrackerSection;
import com.meltarix.portal.tracking.MailTrackerSections;
import com.meltarix.portal.ui.appwidget.AppWidgetUpdater;
import com.meltarix.portal.ui.appwidget.config.data.AppWidgetConfiguration;

/**
 * Activity to setup the app widget. Step 1: select account, step 2: select folder.
 */
public class AppWidgetConfigurationActivity extends AbstractAppWidgetConfigurationActivity {

    /**
     * The final false is the only stored field that differs from the compact variant, which passes
     * true.
     */
    @Override
    protected AppWidgetConfiguration buildAppWidgetConfiguration(int appWidgetId, int accountId, int folderId) {
        return new AppWidgetConfiguration(appWidgetId, accountId, folderId, false);
    }

    @Override
    protected TrackerSection getAppWidgetTrackerSectionAdded() {
        return MailTrackerSections.APP_WIDGET_ADDED;
    }

    /**
     * Runs right after the configuration is saved and before RESULT_OK is returned for
     * appWidgetId.
     */
    @Override
    protected void updateAppWidget() {
        final AppWidgetManager manager = AppWidgetManager.getInstance(this);
        new AppWidgetUpdater().updateWholeWidget(manager, appWidgetId);
    }

    @Override
    public String getScreenName() {
        return "widget_config";
    }
}
