/*
 * Manages Android O+ notification channels: one mail channel per account, each in a group named
 * after the login name, plus a fixed breaking-news channel and a fixed misc channel.
 * `cleanWrongNotificationChannelsAndGroupsIfNecessary` runs once, deletes the old channels and
 * groups keyed by account UUID, and returns the deleted channels. `initAllNotificationChannels`
 * takes that map so each new mail channel can copy the user's earlier sound, light, vibration,
 * badge, DND and importance choices. The constructor injects the fields through the application
 * component and only then looks up the `NotificationManager`. The remaining methods query or
 * delete channels and groups, and below the API levels they need they do nothing or report false.
 */
package com.meltarix.portal.notifications;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.injection.ComponentProvider;

import dagger.Reusable;

import de.web.mobile.android.mail.R;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * A notification channel manager for creating, modifying, deleting and preserving notification channels and groups.
 */
@Reusable
public class NotificationChannelManager {
    /**
     * Name of the private `SharedPreferences` file that holds the one-time cleanup flag.
     */
    public static final String NOTIFICATION_CHANNELS_FIXED_PREFERENCES = "NOTIFICATION_CHANNELS_FIXED";
    /**
     * Key within that file. It is true once the old UUID channels have been deleted.
     */
    public static final String CHANNELS_RECREATED = "FIXED";
    /**
     * Fixed channel ids shared by all accounts, unlike the per-account mail channel ids.
     */
    public static final String MISC_NOTIFICATION_CHANNEL_ID = "misc_channel";
    public static final String NEWS_NOTIFICATION_CHANNEL_ID = "breaking_news_channel";

    @Inject
    Context context;

    @Inject
    Preferences preferences;

    /**
     * Looked up once in the constructor, after injection has set `context`.
     */
    private NotificationManager notificationManager;

    public NotificationChannelManager() {
        // Must run before the next line, because `context` stays null until injection.
        ComponentProvider.getApplicationComponent().inject(this);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Creates Android O notification channel for given account.
     *
     * @param account an Account
     */
    public void initNotificationChannel(Account account) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A null old channel makes the mail channel take its settings from the account.
            createMailNotificationChannel(account, null);
            createBreakingNewsNotificationChannel();
            createDefaultNotificationChannel();
        }
    }

    @TargetApi(26)
    private void createDefaultNotificationChannel() {
        // Created with default importance, then lowered to minimum before registration, so the
        // channel is registered at minimum importance.
        NotificationChannel notificationChannel = new NotificationChannel(MISC_NOTIFICATION_CHANNEL_ID, context.getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setDescription(context.getString(R.string.default_notification_channel_description));
        notificationChannel.setImportance(NotificationManager.IMPORTANCE_MIN);
        notificationChannel.enableVibration(false);
        notificationChannel.enableLights(false);
        notificationChannel.setShowBadge(false);

        // Creating an id that already exists does not overwrite settings the user has changed on
        // that channel.
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Creates Android O notification channels for all accounts.
     */
    public void initAllNotificationChannels(Map<String, NotificationChannel> currentNotificationSettingsMap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Timber.v("initAllNotificationChannels");
            for (Account account : preferences.getAccounts()) {
                // Keyed by account UUID, matching the map from the cleanup method.
                NotificationChannel oldNotificationChannel = currentNotificationSettingsMap.get(account.getUuid());
                createMailNotificationChannel(account, oldNotificationChannel);
            }
            createBreakingNewsNotificationChannel();
            createDefaultNotificationChannel();
        }
    }

    @TargetApi(26)
    private void createBreakingNewsNotificationChannel() {
        NotificationChannel notificationChannel = new NotificationChannel(NEWS_NOTIFICATION_CHANNEL_ID, context.getString(R.string.breaking_news_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setDescription(context.getString(R.string.breaking_news_notification_channel_descrption));
        // Raised to high importance after being constructed at default.
        notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.enableVibration(true);
        notificationChannel.enableLights(true);
        notificationChannel.setShowBadge(true);

        notificationManager.createNotificationChannel(notificationChannel);
    }

    @TargetApi(26)
    private void createMailNotificationChannel(Account account, NotificationChannel oldNotificationChannel) {
        Timber.d("createMailNotificationChannel %s with old settings %s", account, oldNotificationChannel);

        NotificationSetting notificationSetting = account.getNotificationSetting();
        // The group id comes from the account, and the login name is the label shown to the user.
        NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup(account.getNotificationChannelGroupId(), account.getLoginName());
        NotificationChannel newNotificationChannel = new NotificationChannel(account.getNotificationChannelId(), context.getString(R.string.mail_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
        newNotificationChannel.setDescription(context.getString(R.string.mail_notification_channel_description));
        newNotificationChannel.setGroup(notificationChannelGroup.getId());

        // Copies every user-adjustable field from the deleted channel so the user's choices
        // survive the new id.
        if (oldNotificationChannel != null) {
            //take settings from old channel
            newNotificationChannel.setSound(oldNotificationChannel.getSound(), oldNotificationChannel.getAudioAttributes());
            newNotificationChannel.enableLights(oldNotificationChannel.shouldShowLights());
            newNotificationChannel.setLightColor(oldNotificationChannel.getLightColor());
            newNotificationChannel.setVibrationPattern(oldNotificationChannel.getVibrationPattern());
            newNotificationChannel.enableVibration(oldNotificationChannel.shouldVibrate());
            newNotificationChannel.setShowBadge(oldNotificationChannel.canShowBadge());
            newNotificationChannel.setBypassDnd(oldNotificationChannel.canBypassDnd());
            newNotificationChannel.setImportance(oldNotificationChannel.getImportance());
        } else {
            //take settings from the account's notification settings
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN).setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            newNotificationChannel.setSound(Uri.parse(notificationSetting.getRingtone()), audioAttributes);
            newNotificationChannel.setGroup(notificationChannelGroup.getId());

            // Lights are switched on whatever the account's LED switch says; only the colour comes
            // from the settings.
            newNotificationChannel.enableLights(true);
            newNotificationChannel.setLightColor(notificationSetting.getLedColor());
            newNotificationChannel.setVibrationPattern(notificationSetting.getVibration());
            newNotificationChannel.enableVibration(notificationSetting.shouldVibrate());
        }

        // The group is registered before the channel that references its id.
        notificationManager.createNotificationChannelGroup(notificationChannelGroup);
        notificationManager.createNotificationChannel(newNotificationChannel);
    }

    /**
     * Checks if the notification channel {@param channelId} of this device is enabled to display notifications.
     *
     * @return true, if the channel for this device is enabled to display
     * notifications, false otherwise.
     */
    @TargetApi(26)
    public boolean isNotificationChannelEnabled(String channelId) {
        // A null or empty id returns false without asking the system.
        if (!TextUtils.isEmpty(channelId)) {
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
            // A missing channel, or one the user set to no importance, counts as disabled.
            return notificationChannel != null && notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        }
        return false;
    }

    /**
     * Checks if the notification channel group of this device to which the {@param notificationChannelGroupId} belongs
     * is enabled to display anything.
     *
     * @return true, if this notification channel group for this device is enabled to display
     * notifications, false otherwise.
     */
    @TargetApi(29)
    private boolean isNotificationChannelGroupEnabled(String notificationChannelGroupId) {
        if (!TextUtils.isEmpty(notificationChannelGroupId)) {
            NotificationChannelGroup notificationChannelGroup = notificationManager.getNotificationChannelGroup(notificationChannelGroupId);
            // A missing group also counts as not enabled, so the caller treats it as blocked.
            return notificationChannelGroup != null && !notificationChannelGroup.isBlocked();
        }
        return false;
    }

    /**
     * Below Android Q this always returns false, so groups are treated as not blocked there.
     */
    public boolean isNotificationChannelGroupBlocked(String notificationChannelGroupId) {
        //the blocked state of channel groups can only be queried from Android Q on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return !isNotificationChannelGroupEnabled(notificationChannelGroupId);
        }
        return false;
    }

    /**
     * Removes Android O notification channel.
     *
     * @param notificationChannelId Notification Channel id
     */
    public void removeNotificationChannel(String notificationChannelId) {
        // Does nothing below Android O, where channels do not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel(notificationChannelId);
        }
    }

    public void removeNotificationChannelGroup(String notificationChannelGroupId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannelGroup(notificationChannelGroupId);
        }
    }

    /**
     * Deletes, once, the notification channels and channel groups that are keyed by account UUID.
     *
     * @return the deleted notification channels indexed by account UUID.
     */
    @SuppressWarnings("PMD.AvoidInstantiatingObjectsInLoops")
    public Map<String, NotificationChannel> cleanWrongNotificationChannelsAndGroupsIfNecessary() {
        // Returned empty below Android O and on every call after the first cleanup.
        Map<String, NotificationChannel> notificationChannels = new HashMap<>() ;
        Timber.d("cleanWrongNotificationChannelsAndGroupsIfNecessary");
        SharedPreferences sharedPreferences = context.getSharedPreferences(NOTIFICATION_CHANNELS_FIXED_PREFERENCES, Context.MODE_PRIVATE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A missing flag reads as false, so the first run on Android O+ always cleans up.
            boolean channelsAlreadyRecreated = sharedPreferences.getBoolean(CHANNELS_RECREATED, false);
            if (!channelsAlreadyRecreated) {
                Timber.w("Re-creation of channels necessary! - Deleting old channels");
                for (Account account : preferences.getAccounts()) {
                    Timber.w("Delete old/wrong channel and group for %s", account);
                    //save for later reuse
                    notificationChannels.put(account.getUuid(), notificationManager.getNotificationChannel(account.getUuid()));
                    notificationManager.deleteNotificationChannel(account.getUuid());
                    // The group shares the UUID id; deleting a group also removes any channels
                    // still in it.
                    notificationManager.deleteNotificationChannelGroup(account.getUuid());
                }
                // The flag is set only after all accounts are processed, so the cleanup happens at
                // most once per install.
                sharedPreferences.edit().putBoolean(CHANNELS_RECREATED, true).apply();
            }
        }
        return notificationChannels;
    }
}
