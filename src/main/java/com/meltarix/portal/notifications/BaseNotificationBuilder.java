/*
 * Builds `NotificationCompat.Builder` objects for mail notifications. `buildBaseNotification`
 * either asks `configureNotificationBuilder` for a builder carrying the account's sound, vibration
 * and LED settings, or takes a plain builder, and then adds the same icons, colour, category and
 * count to both. `configureNotificationBuilder` works out whether quiet time applies before
 * Android O and hands that result to `initBuilder`. Every builder is created against the
 * application context from `ComponentProvider`, not the `Context` passed in by the caller.
 */
package com.meltarix.portal.notifications;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.Time;

import androidx.core.app.NotificationCompat;

import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.Account;
import com.meltarix.portal.injection.ComponentProvider;

import dagger.Reusable;

import de.web.mobile.android.mail.R;

/**
 * Builds notifications.
 */
@SuppressWarnings("PMD.AvoidDuplicateLiterals")
@Reusable
public class BaseNotificationBuilder {
    /**
     * Only when `isFirstMail` is true does the builder get alert settings; other calls get a
     * builder with no sound, vibration or lights set here.
     */
    public NotificationCompat.Builder buildBaseNotification(Context context, Account account, int count, boolean isFirstMail) {
        NotificationSetting notificationSetting = account.getNotificationSetting();
        NotificationCompat.Builder builder;
        //we only replace default ringtone when there are settings for new mail
        if (isFirstMail) {
            // Each alert is null when its switch is off, which makes `initBuilder` skip it.
            // `vibrateOn` is always passed as true from here, so the null vibration is what turns
            // vibration off.
            String ringtone = notificationSetting.shouldRing() ? notificationSetting.getRingtone() : null;
            long[] vibration = notificationSetting.shouldVibrate() ? notificationSetting.getVibration() : null;
            Integer ledColor = notificationSetting.isLed() ? Integer.valueOf(notificationSetting.getLedColor()) : null;
            builder = configureNotificationBuilder(ringtone, vibration, ledColor,
                    true, account.getNotificationChannelId(), context);
        } else {
            builder = getDefaultBuilder(account.getNotificationChannelId());
        }

        builder.setSmallIcon(R.drawable.ic_notification_single);
        // The accent colour comes from the LED colour even when the LED switch is off.
        builder.setColor(notificationSetting.getLedColor());
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setCategory("email");

        // A count of 0 or 1 leaves the number unset, so only two or more mails show a number.
        if (count > 1) {
            builder.setNumber(count);
        }

        return builder;
    }

    public NotificationCompat.Builder configureNotificationBuilder(String ringtone, long[] vibration, Integer color,
                                                                   boolean vibrateOn, String channelId, Context context) {
        // Stays false on Android O and above, so `initBuilder` always applies the alerts there.
        boolean isQuietTimeActive = false;

        // from Android O on, sound, vibration and lights are handled by the notification channel
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            QuietTimeManager quietTimeManager = new QuietTimeManager(
                    PreferenceManager.getDefaultSharedPreferences(context),
                    ComponentProvider.getApplicationComponent().getPreferences());
            Time time = new Time();
            time.setToNow();
            QuietTime quietTime = new QuietTime(quietTimeManager.getQuietTimeStarts(), quietTimeManager.getQuietTimeEnds());
            isQuietTimeActive = quietTimeManager.getQuietTimeEnabled() && quietTime.isActive(time);
        }
        return initBuilder(ringtone, vibration, color, vibrateOn, channelId, isQuietTimeActive);
    }

    NotificationCompat.Builder initBuilder(String ringtone, long[] vibration, Integer color,
                                           boolean vibrateOn, String channelId, boolean isQuietTimeActive) {

        NotificationCompat.Builder builder = getDefaultBuilder(channelId);

        // During quiet time the builder is returned before any sound, vibration or light is set.
        if (isQuietTimeActive) {
            return builder;
        }

        if (vibrateOn) {
            if (!TextUtils.isEmpty(ringtone)) {
                Uri ringtoneUri = Uri.parse(ringtone);
                builder.setSound(ringtoneUri);
            }

            // A null pattern becomes the one-element array {0}, so a vibration pattern is always
            // set whenever `vibrateOn` is true.
            builder.setVibrate(vibration == null ? new long[]{0} : vibration);
        }

        if (color != null) {
            builder.setLights(color, MailApplication.NOTIFICATION_LED_ON_TIME, MailApplication.NOTIFICATION_LED_OFF_TIME);
        }

        return builder;
    }

    NotificationCompat.Builder getDefaultBuilder(String channelId) {
        return new NotificationCompat.Builder(ComponentProvider.getApplicationComponent().getApplicationContext(),
                channelId);
    }

    public int generateNotificationId(Account account, int messageUid) {
        // The account number sits above the last four digits: account 3 with uid 42 gives 30042.
        return account.getAccountNumber() * 10000 + messageUid;
    }
}
