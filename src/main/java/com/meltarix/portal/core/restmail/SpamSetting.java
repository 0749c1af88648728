/*
 * Jackson-mapped holder of one enum setting that defaults to TWO_WAY when the JSON omits spamMode.
 * Unknown JSON properties are ignored rather than failing deserialization.
 */
package com.meltarix.portal.core.restmail;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * How the account's mailbox sorts out spam: into the spam folder only (two way), or with an extra
 * "unknown" folder for mails it is unsure of (three way).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SpamSetting {

    public enum SpamMode {
        TWO_WAY,
        THREE_WAY
    }

    private SpamMode spamMode = SpamMode.TWO_WAY;

    public SpamMode getSpamMode() {
        return spamMode;
    }

    public void setSpamMode(SpamMode spamMode) {
        this.spamMode = spamMode;
    }
}
