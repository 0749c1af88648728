/*
 * Maps between rows of the widget table and AppWidgetConfiguration objects, using the column names
 * from AppWidgetDatabase.Contract.
 */
package com.meltarix.portal.ui.appwidget.config.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.meltarix.portal.entity.EntityConverterHelper;

public class AppWidgetConfigurationConverter {

    /**
     * Reads only the cursor's current row, so the caller must position the cursor first, as
     * getAppWidgetConfiguration does with moveToFirst. The cursor is neither moved nor closed
     * here.
     */
    public AppWidgetConfiguration toSingleRow(Cursor cursor) {
        AppWidgetConfiguration appWidgetConfiguration = new AppWidgetConfiguration();

        appWidgetConfiguration.id = EntityConverterHelper.readInt(cursor, AppWidgetDatabase.Contract.COLUMN_ID);
        appWidgetConfiguration.accountId = EntityConverterHelper.readInt(cursor, AppWidgetDatabase.Contract.COLUMN_ACCOUNT_ID);
        appWidgetConfiguration.folderId = EntityConverterHelper.readInt(cursor, AppWidgetDatabase.Contract.COLUMN_FOLDER_ID);
        appWidgetConfiguration.isCompact = EntityConverterHelper.readBoolean(cursor, AppWidgetDatabase.Contract.COLUMN_IS_COMPACT);

        return appWidgetConfiguration;
    }

    /**
     * The widget id goes under the "_id" column, which is unique with replace-on-conflict. Saving
     * a configuration for an id already stored therefore replaces that row rather than adding a
     * second one.
     */
    public ContentValues toContentValues(AppWidgetConfiguration appWidgetConfiguration) {
        final ContentValues ret = new ContentValues();

        ret.put(AppWidgetDatabase.Contract.COLUMN_ID, appWidgetConfiguration.id);
        ret.put(AppWidgetDatabase.Contract.COLUMN_ACCOUNT_ID, appWidgetConfiguration.accountId);
        ret.put(AppWidgetDatabase.Contract.COLUMN_FOLDER_ID, appWidgetConfiguration.folderId);
        ret.put(AppWidgetDatabase.Contract.COLUMN_IS_COMPACT, appWidgetConfiguration.isCompact);

        return ret;
    }
}
