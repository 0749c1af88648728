/*
 * Builds and posts a per-account notification that warns that storage is running low. Tapping it
 * or its first button opens the account info screen, and a second button dismisses it through a
 * broadcast. showQuotaUpsellingNotification gets its three pending intents from the private
 * helpers, posts the notification under the account value as tag with a fixed id, and then records
 * a tracking event. cancelNotifications removes the notification with that same tag and id pair.
 * Every pending intent carries per-account data, so the intents for one account stay apart from
 * those for another.
 */
package com.meltarix.portal.android.onlinestorage.transfer.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meltarix.portal.android.onlinestorage.activity.AccountInfoActivity;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.NotificationManagerProxy;
import com.meltarix.portal.android.onlinestorage.module.R;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId;
import com.meltarix.portal.android.onlinestorage.notifications.FileNotificationManager;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection;
import com.meltarix.portal.android.onlinestorage.tracking.UpsellingLabelBuilder;

import dagger.Reusable;

@Reusable
public class QuotaNotificationBuilder {

  /**
   * Posted together with the account value as tag, so each account has its own notification under
   * this one id. The dismiss intent also passes this id as the key of the notification to drop.
   */
  public static final int UPSELLING_NOTIFICATION_ID = 1346;

  /**
   * Both upselling intents use this request code, so only their distinct actions and per-account
   * data keep them from being matched as the same PendingIntent.
   */
  private static final int UPSELLING_PENDING_INTENT_ID = 124;

  /**
   * Request code for the dismiss broadcast. The action and per-account data set in
   * createDismissPendingIntent are what keep one account's dismiss intent apart from another's.
   */
  private static final int CANCEL_PENDING_INTENT_ID = 125;

  private final Context context;

  private final FileNotificationManager fileNotificationManager;

  private final NotificationManagerProxy notificationManagerProxy;

  private final Tracker tracker;

  private final UpsellingLabelBuilder upsellingLabelBuilder;

  public QuotaNotificationBuilder(Context context,
                                  FileNotificationManager fileNotificationManager,
                                  NotificationManagerProxy notificationManagerProxy, Tracker tracker,
                                  UpsellingLabelBuilder upsellingLabelBuilder) {

    this.context = context;
    this.fileNotificationManager = fileNotificationManager;
    this.notificationManagerProxy = notificationManagerProxy;
    this.tracker = tracker;
    this.upsellingLabelBuilder = upsellingLabelBuilder;
  }

  /**
   * The percentage is both the plural quantity and, with a percent sign appended, the format
   * argument. For 5, the plural form for 5 is chosen and "5%" is inserted. Auto-cancel is off, so
   * a tap on the notification does not remove it. Tracking runs after notify, so every call
   * records one event.
   */
  public void showQuotaUpsellingNotification(AccountId accountId, int percentageOfSpaceLeft) {

    String contentTitle = context.getResources().getQuantityString(R.plurals.cloud_notification_storage_space_running_out_title, percentageOfSpaceLeft);
    String contentText = context.getResources().getQuantityString(R.plurals.cloud_notification_storage_space_running_out_text, percentageOfSpaceLeft,
        percentageOfSpaceLeft + "%");

    Notification notification = fileNotificationManager.getFileNotificationBuilder()
        .setSmallIcon(R.drawable.cloud_ic_notification_icon)
        .setContentTitle(contentTitle)
        .setContentText(contentText)
        .setContentIntent(createUpsellingPendingIntent(accountId, "UPGRADE_STORAGE_NOTIFICATION"))
        .addAction(R.drawable.cloud_ic_notification_add_shopping_cart,
            context.getString(R.string.cloud_notification_storage_space_running_out_button),
            createUpsellingPendingIntent(accountId, "UPGRADE_STORAGE_BUTTON"))
        .addAction(R.drawable.cloud_ic_action_close_png,
            context.getString(R.string.cloud_notification_storage_space_running_out_button2),
            createDismissPendingIntent(accountId))
        .setAutoCancel(false)
        .setPriority(Notification.PRIORITY_HIGH)
        .build();

    notificationManagerProxy.notify(accountId.getValue(), UPSELLING_NOTIFICATION_ID, notification);
    tracker.callTracker(TrackerSection.UPSELLING_NOTIFICATION,
        upsellingLabelBuilder.build(context.getString(R.string.cloud_ott_upsell_campaign_notifications)));
  }

  /**
   * The caller's action replaces whatever action the launch intent carried. The two callers pass
   * different actions, which gives the content tap and the button separate pending intents.
   */
  private PendingIntent createUpsellingPendingIntent(AccountId accountId, String distinctAction) {
    Intent intent = AccountInfoActivity.getLaunchIntent(context, accountId, true);
    intent.setAction(distinctAction);
    // Builds a data Uri with scheme "account" and the account value as its specific part. Pending
    // intent matching compares data, so each account gets its own intent.
    intent.setData(Uri.fromParts("account", accountId.getValue(), null));
    // FLAG_CANCEL_CURRENT replaces any earlier intent for the same account, so it is never sent
    // with stale extras.
    return PendingIntent.getActivity(context, UPSELLING_PENDING_INTENT_ID,
        intent, PendingIntent.FLAG_CANCEL_CURRENT);
  }

  /**
   * Sends a broadcast to NotificationCancelReceiver carrying the account and the notification id.
   * These are the tag and id needed to find the posted notification.
   */
  private PendingIntent createDismissPendingIntent(AccountId accountId) {
    Intent intent = new Intent(context, NotificationCancelReceiver.class);
    intent.setAction("com.meltarix.portal.android.onlinestorage.CANCEL_ACTION");
    intent.putExtra("NOTIFICATION_ACCOUNT_ID", accountId);
    intent.putExtra("NOTIFICATION_KEY", UPSELLING_NOTIFICATION_ID);
    intent.setData(Uri.fromParts("account", accountId.getValue(), null));

    // FLAG_CANCEL_CURRENT is used here as well. An older dismiss intent for the same account is
    // dropped and replaced, not reused.
    return PendingIntent.getBroadcast(context, CANCEL_PENDING_INTENT_ID, intent,
        PendingIntent.FLAG_CANCEL_CURRENT);
  }

  /**
   * Must pass the same tag and id that showQuotaUpsellingNotification used when posting, or the
   * posted notification is not matched.
   */
  public void cancelNotifications(AccountId accountId) {

    notificationManagerProxy.cancel(accountId.getValue(), QuotaNotificationBuilder.UPSELLING_NOTIFICATION_ID);
  }
}
