package com.meltarix.portal.ui.appwidget.config.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltarix.portal.android.lib.util.Io;

import timber.log.Timber;

/**
 * SQl database used to store the widget's configuration settings.
 */
public class AppWidgetDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "app_widget.db";
    /**
     * Any version bump drops and recreates the table in onUpgrade, losing all saved widget
     * settings.
     */
    private static final int DB_VERSION = 3;

    /**
     * The unique id with ON CONFLICT REPLACE keeps at most one row per widget; saving again
     * overwrites it.
     */
    private static final String CREATE_APP_WIDGET_TABLE =
            "create table " + Contract.TABLE_NAME + " (" + Contract.COLUMN_ID + " INTEGER, "
                    + Contract.COLUMN_ACCOUNT_ID + " INTEGER not null, "
                    + Contract.COLUMN_FOLDER_ID + " INTEGER, "
                    + Contract.COLUMN_IS_COMPACT + " INTEGER, unique(" + Contract.COLUMN_ID + ") ON CONFLICT REPLACE"
                    + ");";

    private final AppWidgetConfigurationConverter converter = new AppWidgetConfigurationConverter();

    public AppWidgetDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Save an {@link AppWidgetConfiguration} in the database.
     *
     * @param appWidgetConfiguration the {@link AppWidgetConfiguration} to save.
     */
    public void saveAppWidgetConfiguration(AppWidgetConfiguration appWidgetConfiguration) {
        // A null database makes the save a logged no-op rather than an error for the caller.
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            Timber.d("Could not open SQLiteDatabase for write operation");
            return;
        }

        final ContentValues value = converter.toContentValues(appWidgetConfiguration);

        try {
            // Insert failures are logged and swallowed, so callers cannot tell whether the row was
            // stored.
            db.insertWithOnConflict(Contract.TABLE_NAME, null, value, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            Timber.i(e, "Could not insert new row into " + Contract.TABLE_NAME + " database");
        }
    }

    /**
     * Deletes an {@link AppWidgetConfiguration} from the database.
     *
     * @param widgetId the widget id
     */
    public void deleteAppWidgetConfiguration(int widgetId) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            Timber.d("Could not open SQliteDatabase for write operation");
            return;
        }
        String selection = Contract.COLUMN_ID + " = ?";
        String[] arguments = new String[] {String.valueOf(widgetId)};

        // Deleting an id that has no row removes nothing and raises no error.
        db.delete(Contract.TABLE_NAME, selection, arguments);
    }

    /**
     * Checks if a normal widget is present.
     *
     * @return {@code true} if there is a normal widget present , {@code false} otherwise.
     */
    public boolean isUsingNormalWidget() {
        return isUsingWidget(false);
    }

    /**
     * Checks if a compact widget is present.
     *
     * @return {@code true} if there is a compact widget present , {@code false} otherwise.
     */
    public boolean isUsingCompactWidget() {
        return isUsingWidget(true);
    }

    /**
     * Checks if the widget is present in database.
     *
     * @param compact if {@code true} a compact widget; otherwise a normal widget.
     *
     * @return {@code true} if the matching widget is present, otherwise {@code false}
     */
    private boolean isUsingWidget(boolean compact) {
        // Returns false when the database cannot be opened, the same as when no widget of that
        // kind exists.
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) {
            Timber.d("Could not open SQLiteDatabase for read operation");
            return false;
        }
        String selection = Contract.COLUMN_IS_COMPACT + " = ?";
        // The flag is stored as 1 or 0, so the query compares against those strings.
        String isCompact = compact ? String.valueOf(1) : String.valueOf(0);
        String[] arguments = new String[] {isCompact};

        Cursor cursor = null;

        try {
            cursor = db.query(Contract.TABLE_NAME, null, selection, arguments, null, null, null);
            // True as soon as one matching row exists; the number of widgets is not counted.
            return cursor.moveToFirst();
        } finally {
            // The cursor is closed even when the query throws, and may still be null at that
            // point.
            Io.closeQuietly(cursor);
        }
    }

    /**
     * Finds an {@link AppWidgetConfiguration} from the database.
     *
     * @param widgetId the application widget id.
     *
     * @return the {@link AppWidgetConfiguration} or {@code null} if the id is not found
     */
    public AppWidgetConfiguration getAppWidgetConfiguration(int widgetId) {
        AppWidgetConfiguration appWidgetConfiguration = null;
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) {
            Timber.d("Could not open SQLiteDatabase for read operation");
            return null;
        }

        String selection = Contract.COLUMN_ID + " = ?";
        String[] arguments = new String[] {String.valueOf(widgetId)};

        Cursor cursor = null;
        try {
            cursor = db.query(Contract.TABLE_NAME, null, selection, arguments, null, null, null);

            // With duplicates impossible by the unique id, the first row is the only one.
            if (cursor != null && cursor.moveToFirst()) {
                appWidgetConfiguration = converter.toSingleRow(cursor);

            }
        } finally {
            Io.closeQuietly(cursor);
        }
        return appWidgetConfiguration;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_APP_WIDGET_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration: every upgrade discards the old table and its rows.
        db.execSQL("DROP TABLE IF EXISTS " + Contract.TABLE_NAME);
        onCreate(db);
    }

    /**
     * Contains constants used to identify the rows and columns from {@code appWidget} table.
     */
    public static final class Contract {
        public static final String TABLE_NAME = "appWidget";

        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_ACCOUNT_ID = "accountId";
        public static final String COLUMN_FOLDER_ID = "folderId";
        public static final String COLUMN_IS_COMPACT = "compact";

        private Contract() { }
    }
}
