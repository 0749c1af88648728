/*
 * Jackson fills current and max through the fields, using the no-argument constructor; the
 * computed getters are JsonIgnore, so they are never written out.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One quota of an account: how much of it is used ({@link #getCurrent()}) of {@link #getMax()}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuotaDefinition {

    @JsonProperty("current")
    private long current;

    @JsonProperty("max")
    private long max;

    public QuotaDefinition() {
    }

    public QuotaDefinition(long current, long max) {
        this.current = current;
        this.max = max;
    }

    public long getCurrent() {
        return current;
    }

    public long getMax() {
        return max;
    }

    @JsonIgnore
    public long getRemaining() {
        // Never below 0: current 120 of max 100 gives 0.
        return Math.max(0, max - current);
    }

    /**
     * The used share in whole percent, 0 when there is no limit.
     */
    @JsonIgnore
    public int getRoundedPercentage() {
        if (max <= 0) {
            return 0;
        }
        // Rounds half up, then caps at 100: 1 of 3 gives 33, 2 of 3 gives 67, 150 of 100 gives
        // 100.
        return (int) Math.min(100, Math.round(current * 100.0 / max));
    }

    @Override
    public String toString() {
        return "QuotaDefinition(current=" + current + ", max=" + max + ")";
    }
}
