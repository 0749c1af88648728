/*
 * Maps the user-info answer in two directions: Jackson fills Account, Settings and Quotas from
 * JSON, and each part turns itself into ContentValues for the database and is rebuilt from a
 * Cursor. Account and Settings map to one row each, and Quotas to one row per quota type. The
 * round trip keeps only what the table columns hold, so Settings keeps just the reverse-geocoding
 * flag.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * What the server tells about the user: the account, its settings and its quotas. Each part can be
 * stored in and read from the account's database.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Userinfo {

    /**
     * Null when the answer has no account key, and getAccount passes that null on.
     */
    @JsonProperty("account")
    private Account account;

    @JsonProperty("settings")
    private Settings settings;

    @JsonProperty("quotas")
    private Quotas quotas;

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public Quotas getQuotas() {
        return quotas;
    }

    public void setQuotas(Quotas quotas) {
        this.quotas = quotas;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Account {
        @JsonProperty("osServiceId")
        private String osServiceId;

        @JsonProperty("name")
        private String name;

        public String getOsServiceId() {
            return osServiceId;
        }

        public String getName() {
            return name;
        }

        /**
         * The column names match the ones fromCursor reads, so a row written here reads back into
         * an account with the same two values.
         */
        public ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            values.put("osServiceId", osServiceId);
            values.put("name", name);
            return values;
        }

        /**
         * The cursor must already stand on a row, and getColumnIndexOrThrow throws
         * IllegalArgumentException if a column is missing.
         */
        public static Account fromCursor(Cursor cursor) {
            Account account = new Account();
            account.osServiceId = cursor.getString(cursor.getColumnIndexOrThrow("osServiceId"));
            account.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            return account;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Settings {
        @JsonProperty("ui:geo")
        private UiGeoSettings uiGeo;

        @Nullable
        public UiGeoSettings getUiGeo() {
            return uiGeo;
        }

        /**
         * Stores the flag as 1 or 0, and a missing "ui:geo" object counts as 0.
         */
        public ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            values.put("reverseGeocodingFullyIndexed",
                    uiGeo != null && uiGeo.isReverseGeocodingFullyIndexed() ? 1 : 0);
            return values;
        }

        /**
         * Always builds a UiGeoSettings, so after a database read getUiGeo is never null, unlike
         * after parsing JSON without "ui:geo".
         */
        public static Settings fromCursor(Cursor cursor) {
            Settings settings = new Settings();
            settings.uiGeo = new UiGeoSettings();
            // Any stored value other than 1 reads back as false.
            settings.uiGeo.reverseGeocodingFullyIndexed =
                    cursor.getInt(cursor.getColumnIndexOrThrow("reverseGeocodingFullyIndexed")) == 1;
            return settings;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UiGeoSettings {
        @JsonProperty("reverseGeocodingFullyIndexed")
        private boolean reverseGeocodingFullyIndexed;

        public boolean isReverseGeocodingFullyIndexed() {
            return reverseGeocodingFullyIndexed;
        }

        /**
         * Returns the same flag as isReverseGeocodingFullyIndexed, in the get-form of the name.
         */
        public boolean getReverseGeocodingFullyIndexed() {
            return reverseGeocodingFullyIndexed;
        }
    }

    /**
     * The quotas by their type; types the app does not know are left out.
     */
    public static class Quotas {
        /**
         * EnumMap keeps at most one definition per type and iterates in the enum's declaration
         * order, so toContentValues writes its rows in that order.
         */
        private final Map<Contract.QUOTA_TYPES, QuotaDefinition> quotas = new EnumMap<>(Contract.QUOTA_TYPES.class);

        /**
         * Starts with an empty map; when parsing JSON, setQuota then adds each key of the quotas
         * object.
         */
        public Quotas() {
        }

        /**
         * Reads all rows (type, current, max) of the cursor.
         */
        public Quotas(Cursor cursor) {
            // moveToFirst is false for an empty cursor, which leaves the map empty. Rows whose
            // type fromValue cannot map are skipped, and a repeated type overwrites the earlier
            // row.
            if (cursor.moveToFirst()) {
                do {
                    Contract.QUOTA_TYPES type = Contract.QUOTA_TYPES.fromValue(
                            cursor.getString(cursor.getColumnIndexOrThrow("type")));
                    if (type != null) {
                        quotas.put(type, new QuotaDefinition(cursor.getLong(cursor.getColumnIndexOrThrow("current")),
                                cursor.getLong(cursor.getColumnIndexOrThrow("max"))));
                    }
                } while (cursor.moveToNext());
            }
        }

        /**
         * Jackson sends every key of the quotas object here, since the class declares no
         * properties. A key that QUOTA_TYPES.fromValue does not know is dropped, and a repeated
         * key replaces the earlier definition.
         */
        @JsonAnySetter
        public void setQuota(String type, QuotaDefinition definition) {
            Contract.QUOTA_TYPES quotaType = Contract.QUOTA_TYPES.fromValue(type);
            if (quotaType != null) {
                quotas.put(quotaType, definition);
            }
        }

        /**
         * Null when the type was neither in the answer nor in the table.
         */
        public QuotaDefinition get(Contract.QUOTA_TYPES type) {
            return quotas.get(type);
        }

        /**
         * Makes one row per known type, holding the type's stored value and the definition's
         * current and max; an empty map gives an empty list.
         */
        public List<ContentValues> toContentValues() {
            List<ContentValues> rows = new ArrayList<>();
            for (Map.Entry<Contract.QUOTA_TYPES, QuotaDefinition> entry : quotas.entrySet()) {
                ContentValues values = new ContentValues();
                values.put("type", entry.getKey().getValue());
                values.put("current", entry.getValue().getCurrent());
                values.put("max", entry.getValue().getMax());
                rows.add(values);
            }
            return rows;
        }
    }
}
