/*
 * Mutable holder of one account's notification choices, filled through setters. getVibration turns
 * the stored count and pattern number into an Android vibration timing array, and isLed derives
 * the LED switch from the colour.
 */
package com.meltarix.portal.notifications;

/**
 * How new mails of an account are announced: whether at all, sound, vibration and LED.
 */
public class NotificationSetting {

    /**
     * The base pulse length and the gap before each pulse, both in milliseconds. The gap also sets
     * how much longer each pattern step makes a pulse.
     */
    private static final long VIBRATION_ON_MILLIS = 300;
    private static final long VIBRATION_OFF_MILLIS = 200;

    private boolean vibrate;
    private int vibratePattern;
    private int vibrateTimes;
    private boolean ring;
    private String ringtone;
    private int ledColor;
    private boolean mailNotificationEnabled;

    public boolean shouldVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public int getVibratePattern() {
        return vibratePattern;
    }

    public void setVibratePattern(int vibratePattern) {
        this.vibratePattern = vibratePattern;
    }

    public int getVibrateTimes() {
        return vibrateTimes;
    }

    public void setVibrateTimes(int vibrateTimes) {
        this.vibrateTimes = vibrateTimes;
    }

    /**
     * The vibration: {@link #getVibrateTimes()} pulses, each longer by the pattern number.
     */
    public long[] getVibration() {
        // At least one pulse, so a zero or negative vibrateTimes still gives a non-empty pattern.
        int times = Math.max(1, vibrateTimes);
        // The array alternates off and on durations, starting with a wait, as Android vibration
        // timings expect. For example, times 2 and pattern 1 give 200, 500, 200, 500, since 300 +
        // 1 × 200 = 500.
        long[] vibration = new long[times * 2];
        for (int i = 0; i < times; i++) {
            vibration[i * 2] = VIBRATION_OFF_MILLIS;
            vibration[i * 2 + 1] = VIBRATION_ON_MILLIS + vibratePattern * VIBRATION_OFF_MILLIS;
        }
        return vibration;
    }

    public boolean shouldRing() {
        return ring;
    }

    public void setRing(boolean ring) {
        this.ring = ring;
    }

    public String getRingtone() {
        return ringtone;
    }

    public void setRingtone(String ringtone) {
        this.ringtone = ringtone;
    }

    public int getLedColor() {
        return ledColor;
    }

    public void setLedColor(int ledColor) {
        this.ledColor = ledColor;
    }

    /**
     * The LED blinks in {@link #getLedColor()} while a colour is set.
     */
    public boolean isLed() {
        // Any non-zero colour int turns the LED on, and 0 serves as off.
        return ledColor != 0;
    }

    public boolean isMailNotificationEnabled() {
        return mailNotificationEnabled;
    }

    public void setMailNotificationEnabled(boolean mailNotificationEnabled) {
        this.mailNotificationEnabled = mailNotificationEnabled;
    }
}
