/*
 * Holds four mailbox size figures, filled either from a server quota response or from shared
 * preferences. writeQoutaToPreferences writes them back so that a later start can read them
 * without the server. Each preference key is the account UUID followed by a fixed suffix, so
 * several accounts share one preferences file. Zero in any field means unknown, and the derived
 * getters treat it as no limit.
 */
package com.meltarix.portal.core.restmail;

import android.content.SharedPreferences;

import com.meltarix.portal.network.responses.QuotaResponse;

/**
 * The mailbox quota of an account, as the server last reported it; stored with the account's
 * settings.
 */
public class MailAccountQuota {

    /**
     * Suffixes appended to the account UUID to form per-account keys.
     */
    private static final String PREF_MAX_SIZE = ".quota.maxSize";
    private static final String PREF_CURRENT_SIZE = ".quota.currentSize";
    private static final String PREF_CURRENT_MAIL_COUNT = ".quota.currentMailCount";
    private static final String PREF_MAX_MAIL_SIZE = ".quota.maxMailSize";

    private final long maxSize;
    private final long currentSize;
    private final long currentMailCount;
    private final long maxMailSizeBytes;

    public MailAccountQuota(QuotaResponse quotaResponse) {
        this.maxSize = quotaResponse.getMaxSize();
        this.currentSize = quotaResponse.getCurrentSize();
        this.currentMailCount = quotaResponse.getCurrentMailCount();
        this.maxMailSizeBytes = quotaResponse.getMaxMailSize();
    }

    public MailAccountQuota(String accountUuid, SharedPreferences preferences) {
        // Accounts that were never written back read 0 for every field, meaning unknown.
        this.maxSize = preferences.getLong(accountUuid + PREF_MAX_SIZE, 0L);
        this.currentSize = preferences.getLong(accountUuid + PREF_CURRENT_SIZE, 0L);
        this.currentMailCount = preferences.getLong(accountUuid + PREF_CURRENT_MAIL_COUNT, 0L);
        this.maxMailSizeBytes = preferences.getLong(accountUuid + PREF_MAX_MAIL_SIZE, 0L);
    }

    public void writeQoutaToPreferences(String accountUuid, SharedPreferences preferences) {
        // apply stores the values in memory at once and writes them to disk asynchronously.
        preferences.edit()
                .putLong(accountUuid + PREF_MAX_SIZE, maxSize)
                .putLong(accountUuid + PREF_CURRENT_SIZE, currentSize)
                .putLong(accountUuid + PREF_CURRENT_MAIL_COUNT, currentMailCount)
                .putLong(accountUuid + PREF_MAX_MAIL_SIZE, maxMailSizeBytes)
                .apply();
    }

    public long getMaxSize() {
        return maxSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getCurrentMailCount() {
        return currentMailCount;
    }

    /**
     * The room left in the mailbox, unlimited while the quota is unknown.
     */
    public long getFreeSpace() {
        // Usage above the limit clamps to 0: a max of 1000 with current 1200 gives 0, while an
        // unknown max of 0 gives Long.MAX_VALUE.
        return maxSize > 0 ? Math.max(0L, maxSize - currentSize) : Long.MAX_VALUE;
    }

    /**
     * The size limit of a single mail, 0 while unknown.
     */
    public long getMaxMailSizeBytes() {
        return maxMailSizeBytes;
    }

    /**
     * The size limit of a single mail, or no limit while it is unknown.
     */
    public long singleMessageLimit() {
        return maxMailSizeBytes > 0 ? maxMailSizeBytes : Long.MAX_VALUE;
    }

    /**
     * How full the mailbox is, as a share from 0 to 1; 0 while the quota is unknown.
     */
    public float getMailStorageFullPercentage() {
        if (maxSize <= 0) {
            return 0f;
        }
        return (float) currentSize / maxSize;
    }

    /**
     * How full the mailbox is, in percent with one decimal.
     */
    public float getMailStorageFullPercentageFormatted() {
        if (maxSize <= 0) {
            return 0f;
        }
        // Scaling by 1000 before rounding keeps one decimal: current 123 of max 1000 gives
        // round(123.0) = 123, then 12.3.
        return Math.round(currentSize * 1000f / maxSize) / 10f;
    }
}
