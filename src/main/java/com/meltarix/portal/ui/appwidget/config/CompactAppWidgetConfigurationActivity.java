/*
 * Plugs the compact widget into the shared two-step setup: it stores the configuration with the
 * compact flag on, redraws through CompactAppWidgetUpdater and tracks APP_WIDGET_COMPACT_ADDED.
 */
package com.meltarix.portal.ui.appwidget.config;

import android.appwidget.AppWidgetManager;

import com.meltarix.portal.android.mail.tracking.TrackerSection;
import com.meltarix.portal.tracking.MailTrackerSections;
import com.meltarix.portal.ui.appwidget.CompactAppWidgetUpdater;
import com.meltarix.portal.ui.appwidget.config.data.AppWidgetConfiguration;

/**
 * Activity to setup the app widget. Step 1: select account, step 2: select folder.
 */
public class CompactAppWidgetConfigurationActivity extends AbstractAppWidgetConfigurationActivity {

    @Override
    protected AppWidgetConfiguration buildAppWidgetConfiguration(int appWidgetId, int accountId, int folderId) {
        // true marks the stored configuration as compact; the standard activity passes false here.
        return new AppWidgetConfiguration(appWidgetId, accountId, folderId, true);
    }

    @Override
    protected TrackerSection getAppWidgetTrackerSectionAdded() {
        return MailTrackerSections.APP_WIDGET_COMPACT_ADDED;
    }

    /**
     * Runs after the configuration is saved and before RESULT_OK is returned, and redraws the
     * widget with the compact updater.
     */
    @Override
    protected void updateAppWidget() {
        final AppWidgetManager manager = AppWidgetManager.getInstance(this);
        new CompactAppWidgetUpdater().updateWholeWidget(manager, appWidgetId);
    }

    /**
     * This name differs from the standard setup's "widget_config", so the two screens can be told
     * apart.
     */
    @Override
    public String getScreenName() {
        return "compact_widget_config";
    }
}
