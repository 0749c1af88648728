/*
 * Posts, updates and removes the system notifications for uploads, downloads and automatic
 * uploads. Each package-level entry point takes a transfer type code and routes it to a private
 * per-type method. That method picks a title and icon and hands off to a shared builder: an
 * indeterminate starting notification, a count-based progress bar, a single-file percentage bar, a
 * static message, or an error with a retry action. Ongoing notifications use the type code itself
 * as their id, while finished, failed and paused states use fixed ids. Taps open the upload or
 * download queue, and the pause, retry and open-folder actions are sent to
 * NotificationIntentHandlingService.
 */
package com.meltarix.portal.android.onlinestorage.transfer.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.NotificationIntentHandlingService;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.NotificationManagerProxy;
import com.meltarix.portal.android.onlinestorage.module.R;
import com.meltarix.portal.android.onlinestorage.notifications.FileNotificationManager;
import com.meltarix.portal.android.onlinestorage.transfer.ui.DownloadQueueActivity;
import com.meltarix.portal.android.onlinestorage.transfer.ui.UploadQueueActivity;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Responsible for showing notifications about the tasks.
 */
public class TransferNotificationBuilder {

  /**
   * Gate for log(). While it is false, every message sent through log() is dropped, but the direct
   * Timber.d calls still write.
   */
  private static final boolean EXTENDED_LOGGING = false;

  @Inject
  NotificationManagerProxy notificationManagerProxy;

  @Inject
  Context context;

  @Inject
  FileNotificationManager fileNotificationManager;

  /**
   * Fills the three injected fields from the application component. Every other method reads those
   * fields, so they are ready once construction returns.
   */
  public TransferNotificationBuilder() {
    ComponentProvider.getApplicationComponent().inject(this);
  }

  /**
   * Type codes double as notification ids. Any other value is only logged.
   */
  void showDetailedNotification(int type, int percentage, String singleFileName) {
    switch (type) {
      case TransferNotificationManager.TYPE_UPLOAD:
        updateSingleUploadNotification(percentage, singleFileName);
        break;
      case TransferNotificationManager.TYPE_DOWNLOAD:
        updateSingleDownloadNotification(percentage, singleFileName);
        break;
      case TransferNotificationManager.TYPE_AUTO_UPLOAD:
        updateSingleAutoUploadNotification(percentage, singleFileName);
        break;
      default:
        Timber.e("Wrong Type called");
    }
  }

  /**
   * Shows the indeterminate starting notification for the type, for use before any counts are
   * known. It is posted under the same id that the later progress updates replace.
   */
  void showSingleItemNotification(int type) {
    switch (type) {
      case TransferNotificationManager.TYPE_UPLOAD:
        showUploadNotification();
        break;
      case TransferNotificationManager.TYPE_DOWNLOAD:
        showDownloadNotification();
        break;
      case TransferNotificationManager.TYPE_AUTO_UPLOAD:
        showAutoUploadNotification();
        break;
      default:
        Timber.e("Wrong Type called");
    }
  }

  /**
   * Removes the ongoing progress notification, whose id is the type code itself.
   */
  void hideProgressNotification(int type) {
    switch (type) {
      case TransferNotificationManager.TYPE_UPLOAD:
        dismissUploadNotification();
        break;
      case TransferNotificationManager.TYPE_DOWNLOAD:
        dismissDownloadNotification();
        break;
      case TransferNotificationManager.TYPE_AUTO_UPLOAD:
        dismissAutoUploadNotification();
        break;
      default:
        Timber.e("Wrong Type called");
    }
  }

  /**
   * Auto upload needs no case here because showPausedNotification never posts a paused
   * notification for it.
   */
  void hidePausedNotification(int type) {
    switch (type) {
      case TransferNotificationManager.TYPE_UPLOAD:
        dismissUploadPausedNotification();
        break;
      case TransferNotificationManager.TYPE_DOWNLOAD:
        dismissDownloadPausedNotification();
        break;
      case TransferNotificationManager.TYPE_AUTO_UPLOAD:
        // nothing to hide for auto upload
        break;
      default:
        Timber.e("Wrong Type called");
    }
  }

  /**
   * Replaces the ongoing notification for the type with a count-based bar. It posts under the same
   * id as showSingleItemNotification and showDetailedNotification, so the three update one
   * notification in place.
   */
  void showProgressNotification(int type, NotificationData notificationData) {
    switch (type) {
      case TransferNotificationManager.TYPE_UPLOAD:
        updateUploadNotification(notificationData);
        break;
      case TransferNotificationManager.TYPE_DOWNLOAD:
        updateDownloadNotification(notificationData);
        break;
      case TransferNotificationManager.TYPE_AUTO_UPLOAD:
        updateAutoUploadNotification(notificationData);
        break;
      default:
        Timber.e("Wrong Type called");
    }
  }

  /**
   * Auto upload has no success notification; its type falls through to the error log.
   */
  void showSuccessfulNotification(int type, int fileCount) {
    switch (type) {
      case TransferNotificationManager.TYPE_UPLOAD:
        showUploadSuccessNotification(fileCount);
        break;
      case TransferNotificationManager.TYPE_DOWNLOAD:
        showDownloadSuccessNotification(fileCount);
        break;
      default:
        Timber.e("Wrong Type called");
    }
  }

  /**
   * Upload and auto-upload failures share one notification id, so a later failure count from
   * either replaces the earlier one.
   */
  void showFailedNotification(int type, int failedFileCount) {
    switch (type) {
      case TransferNotificationManager.TYPE_UPLOAD:
      case TransferNotificationManager.TYPE_AUTO_UPLOAD:
        showUploadFailedNotification(failedFileCount);
        break;
      case TransferNotificationManager.TYPE_DOWNLOAD:
        showDownloadFailedNotification(failedFileCount);
        break;
      default:
        Timber.e("Wrong Type called");
    }
  }

  /**
   * Paused notices use their own ids, apart from the ongoing progress ids. Posting one therefore
   * leaves the progress notification in place, and hidePausedNotification removes it. Auto upload
   * has no case and only logs.
   */
  void showPausedNotification(int type) {
    switch (type) {
      case TransferNotificationManager.TYPE_UPLOAD:
        pauseUploadNotification();
        break;
      case TransferNotificationManager.TYPE_DOWNLOAD:
        pauseDownloadNotification();
        break;
      default:
        Timber.e("Wrong Type called");
    }
  }

  /**
   * Pause upload notification.
   */
  private void pauseUploadNotification() {

    Timber.d("pauseUploadNotification");
    String title = context.getString(R.string.cloud_notification_title_upload_paused);
    String contentText = context.getResources().getString(R.string.cloud_notification_text_upload_paused);

    // Sets a content intent and marks it as an upload, so a tap opens the upload queue. Id 1346 is
    // the same one dismissUploadPausedNotification cancels.
    Notification notification = buildStaticNotification(title, contentText,
        android.R.drawable.stat_sys_warning,
        true, true).build();

    notificationManagerProxy.notify(1346, notification);

  }

  /**
   * Pause download notification.
   */
  private void pauseDownloadNotification() {

    Timber.d("pauseDownloadNotification");
    String title = context.getString(R.string.cloud_notification_title_download_paused);
    String contentText = context.getResources().getString(R.string.cloud_notification_text_download_paused);

    // Sets a content intent but not the upload flag, so a tap opens the download queue. Id 1347
    // matches dismissDownloadPausedNotification.
    Notification notification = buildStaticNotification(title, contentText,
        android.R.drawable.stat_sys_warning,
        true, false).build();

    notificationManagerProxy.notify(1347, notification);
  }

  /**
   * Show ongoing upload notification with indeterminate progress.
   */
  private void showUploadNotification() {

    Timber.d("showUploadNotification");
    String title = context.getString(R.string.cloud_notification_title_upload_in_progress);
    int iconId = android.R.drawable.stat_sys_upload;
    // The type code is passed as the notification key, so this posts under the id that
    // hideProgressNotification cancels for uploads.
    showInitialNotification(title, iconId, TransferNotificationManager.TYPE_UPLOAD, true);

  }

  /**
   * Update ongoing upload notification.
   *
   * @param data notification data
   */
  private void updateUploadNotification(NotificationData data) {

    Timber.d("updateUploadNotification %s", data.toString());
    String title = context.getString(R.string.cloud_notification_title_upload_in_progress);
    int iconId = android.R.drawable.stat_sys_upload;
    updateNotification(data, title, iconId, TransferNotificationManager.TYPE_UPLOAD, true);
  }

  private void updateSingleUploadNotification(int percentage, String singleFileName) {

    Timber.d("updateSingleUploadNotification %d, %s", percentage, singleFileName);
    String title = context.getString(R.string.cloud_notification_title_upload_in_progress);
    int iconId = android.R.drawable.stat_sys_upload;
    // The file name becomes the content text, in place of a count of files left.
    updateSingleFileNotification(percentage, title, iconId, TransferNotificationManager.TYPE_UPLOAD, true, singleFileName);
  }

  /**
   * Show ongoing auto-upload notification with indeterminate progress.
   */
  private void showAutoUploadNotification() {

    Timber.d("showAutoUploadNotification");
    String title = context.getString(R.string.cloud_notification_title_autoupload_in_progress);
    int iconId = android.R.drawable.stat_sys_upload;
    // Passes the upload flag, so tapping the auto-upload notification opens the upload queue, the
    // same as a manual upload.
    showInitialNotification(title, iconId, TransferNotificationManager.TYPE_AUTO_UPLOAD, true);

  }

  /**
   * Update ongoing auto-upload notification.
   */
  private void updateAutoUploadNotification(NotificationData data) {

    Timber.d("updateAutoUploadNotification %s", data.toString());
    String title = context.getString(R.string.cloud_notification_title_autoupload_in_progress);
    int iconId = android.R.drawable.stat_sys_upload;
    updateNotification(data, title, iconId, TransferNotificationManager.TYPE_AUTO_UPLOAD, true);
  }

  private void updateSingleAutoUploadNotification(int percentage, String singleFileName) {

    Timber.d("updateSingleAutoUploadNotification %d, %s", percentage, singleFileName);
    String title = context.getString(R.string.cloud_notification_title_autoupload_in_progress);
    int iconId = android.R.drawable.stat_sys_upload;
    // The auto-upload type as key is what makes updateSingleFileNotification add the pause action.
    updateSingleFileNotification(percentage, title, iconId, TransferNotificationManager.TYPE_AUTO_UPLOAD, true, singleFileName);
  }

  /**
   * Show ongoing download notification with indeterminate progress.
   */
  private void showDownloadNotification() {

    Timber.d("showDownloadNotification");
    String title = context.getString(R.string.cloud_notification_title_download_in_progress);
    int iconId = android.R.drawable.stat_sys_download;
    // The upload flag is false here, which points the tap at the download queue.
    showInitialNotification(title, iconId, TransferNotificationManager.TYPE_DOWNLOAD, false);

  }

  /**
   * Update ongoing download notification.
   */
  private void updateDownloadNotification(NotificationData data) {

    Timber.d("updateDownloadNotification %s", data.toString());
    String title = context.getString(R.string.cloud_notification_title_download_in_progress);
    int iconId = android.R.drawable.stat_sys_download;
    updateNotification(data, title, iconId, TransferNotificationManager.TYPE_DOWNLOAD, false);
  }

  private void updateSingleDownloadNotification(int percentage, String singleFileName) {

    // Logs through log(), so it stays silent unless EXTENDED_LOGGING is on, unlike the upload
    // variants, which call Timber directly.
    log("updateSingleDownloadNotification %d, %s", percentage, singleFileName);
    String title = context.getString(R.string.cloud_notification_title_download_in_progress);
    int iconId = android.R.drawable.stat_sys_download;
    updateSingleFileNotification(percentage, title, iconId, TransferNotificationManager.TYPE_DOWNLOAD, false, singleFileName);
  }

  /**
   * Show notification about finished uploads.
   *
   * @param successCount number of successful uploads
   */
  private void showUploadSuccessNotification(int successCount) {

    Timber.d("showUploadSuccessNotification %d", successCount);
    String title = context.getString(R.string.cloud_notification_title_upload_finished);
    // The count is passed twice: once to pick the plural form and once as the format argument. For
    // 3, the form for 3 is chosen and 3 is inserted.
    String contentText = context.getResources().getQuantityString(R.plurals.cloud_notification_contenttext_xfiles_uploaded, successCount, successCount);
    int iconId = android.R.drawable.stat_sys_upload_done;

    // Built without a content intent and with auto-cancel off, so a tap does nothing and the
    // notification stays until it is cleared.
    Notification notification = buildStaticNotification(title, contentText, iconId, false, false).build();
    notificationManagerProxy.notify(1343, notification);

  }

  /**
   * Show notification about finished successful downloads.
   *
   * @param successCount number of successful downloads
   */
  private void showDownloadSuccessNotification(int successCount) {

    Timber.d("showDownloadSuccessNotification %d", successCount);
    String title = context.getString(R.string.cloud_notification_title_download_finished);
    String contentText = context.getResources().getQuantityString(R.plurals.cloud_notification_contenttext_xfiles_downloaded, successCount, successCount);

    int iconId = android.R.drawable.stat_sys_download_done;

    // Unlike the upload success notice, this one clears itself on tap and opens the download
    // folder through the service. Its request code 1342 equals its notification id.
    Notification notification =
        buildStaticNotification(title, contentText, iconId, false, false)
            .setAutoCancel(true)
            .setContentIntent(createOpenDownloadFolderPendingIntent(1342))
            .build();

    notificationManagerProxy.notify(1342, notification);
  }

  /**
   * Show notification about upload failure.
   *
   * @param failureCount number of failed uploads
   */
  private void showUploadFailedNotification(int failureCount) {

    Timber.d("showUploadFailedNotification %d", failureCount);
    String title = context.getString(R.string.cloud_notification_title_upload_failed);
    String contentText = context.getResources().getQuantityString(R.plurals.cloud_notification_contenttext_xfiles_failed, failureCount, failureCount);

    // Id 1345 is both the notification id and the retry request code, and the upload flag points
    // its tap at the upload queue.
    showErrorNotification(title, contentText, 1345, true);
  }

  /**
   * Show notification about download failure.
   *
   * @param failureCount number of failed downloads
   */
  private void showDownloadFailedNotification(int failureCount) {

    Timber.d("showDownloadFailedNotification %d", failureCount);
    String title = context.getString(R.string.cloud_notification_title_download_failed);
    String contentText = context.getResources().getQuantityString(R.plurals.cloud_notification_contenttext_xfiles_failed, failureCount, failureCount);

    // Id 1344 is used the same way for downloads, with the tap opening the download queue.
    showErrorNotification(title, contentText, 1344, false);
  }

  /**
   * Construct and show an initial upload or download notification.
   *
   * @param title title of the notification
   * @param icon icon of the notification
   * @param notificationKey notification id
   * @param isUpload if notification is an upload
   */
  private void showInitialNotification(String title, int icon, int notificationKey, boolean isUpload) {

    NotificationCompat.Builder builder = fileNotificationManager.getFileNotificationBuilder();
    builder.setSmallIcon(icon);
    builder.setContentTitle(title);
    // Max 100, value 0 and indeterminate true give an animated bar with no value.
    builder.setProgress(100, 0, true);
    builder.setAutoCancel(false);
    // Marked ongoing and not auto-cancelled, so hideProgressNotification is what removes it.
    builder.setOngoing(true);

    builder.setContentIntent(getPendingTransferActivityIntent(isUpload));

    Notification notification = builder.build();

    log("showInitialNotification()");

    notificationManagerProxy.notify(notificationKey, notification);
  }

  /**
   * Update upload or download notification.
   *
   * @param data notification data
   * @param title title of the notification
   * @param iconId icon of the notification
   * @param notificationKey notification id
   * @param isUpload if notification is an upload
   */
  private void updateNotification(NotificationData data, String title, int iconId, int notificationKey, boolean isUpload) {

    NotificationCompat.Builder builder = fileNotificationManager.getFileNotificationBuilder();
    builder.setSmallIcon(iconId);
    builder.setContentTitle(title);

    // For a total of 10 with 4 finished and 6 left, the bar shows 4 of 10 and the text uses the
    // plural form for 6.
    int itemsLeft = data.getItemsLeft();

    String contentText = context.getResources().getQuantityString(R.plurals.cloud_notification_contenttext_xfiles_left, itemsLeft, itemsLeft);

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      // before API 24 the remaining count goes into the content text
      builder.setContentText(contentText);
    } else {
      // from API 24 on it goes into the sub text
      builder.setSubText(contentText);
    }

    // The bar's max is the total count, not 100, so progress advances one step per finished item.
    builder.setProgress(data.getTotalCount(), data.getSuccessfullyFinishedCount(), false);
    builder.setAutoCancel(false);
    builder.setOngoing(true);
    builder.setContentIntent(getPendingTransferActivityIntent(isUpload));

    // The key doubles as the type code, so only the auto-upload notification gets a pause action.
    if (TransferNotificationManager.TYPE_AUTO_UPLOAD == notificationKey) {
      builder.addAction(R.drawable.cloud_ic_notification_pause,
          context.getString(R.string.cloud_action_autoupload_pause),
          createPausePendingIntent(notificationKey));
    }

    Notification notification = builder.build();

    log("updateNotification()");

    notificationManagerProxy.notify(notificationKey, notification);
  }

  private void updateSingleFileNotification(int percentage, String title, int iconId, int notificationKey, boolean isUpload, String contentText) {

    NotificationCompat.Builder builder = fileNotificationManager.getFileNotificationBuilder();
    builder.setSmallIcon(iconId);
    builder.setContentTitle(title);
    builder.setContentText(contentText);

    // The percentage is measured against a fixed max of 100; for example, 42 fills 42 of 100.
    builder.setProgress(100, percentage, false);
    builder.setAutoCancel(false);
    builder.setOngoing(true);
    builder.setContentIntent(getPendingTransferActivityIntent(isUpload));

    if (TransferNotificationManager.TYPE_AUTO_UPLOAD == notificationKey) {
      builder.addAction(R.drawable.cloud_ic_notification_pause,
          context.getString(R.string.cloud_action_autoupload_pause),
          createPausePendingIntent(notificationKey));
    }

    Notification notification = builder.build();

    log("updateSingleFileNotification()");

    notificationManagerProxy.notify(notificationKey, notification);
  }

  /**
   * Construct a notification builder.
   *
   * @param title title of the notification
   * @param contentText content text of the notification
   * @param icon icon of the notification
   * @param contentIntent if true, a pending intent to the transfer activity will be added
   * @param isUpload if notification is for an upload
   * @return notification builder
   */
  private NotificationCompat.Builder buildStaticNotification(String title, String contentText, int icon, boolean contentIntent, boolean isUpload) {

    NotificationCompat.Builder builder = fileNotificationManager.getFileNotificationBuilder();
    builder.setSmallIcon(icon);
    builder.setContentTitle(title);
    builder.setContentText(contentText);
    builder.setAutoCancel(false);

    if (contentIntent) {
      builder.setContentIntent(getPendingTransferActivityIntent(isUpload));
    }
    return builder;

  }

  /**
   * Construct and show an error notification for uploads and downloads.
   *
   * @param title title of the notification
   * @param contentText content text of the notification
   * @param notificationKey notification id
   * @param isUpload if the notification is for an upload
   */
  private void showErrorNotification(String title, String contentText, int notificationKey, boolean isUpload) {

    NotificationCompat.Builder builder = fileNotificationManager.getFileNotificationBuilder();
    // Always uses the app notification icon, unlike the progress and static notices, which use
    // upload or download system icons.
    builder.setSmallIcon(R.drawable.cloud_ic_notification_icon);
    builder.setContentTitle(title);
    builder.setContentText(contentText);
    builder.setContentIntent(getPendingTransferActivityIntent(isUpload));
    builder.setAutoCancel(false);
    builder.addAction(R.drawable.cloud_ic_navigation_refresh, context.getString(R.string.cloud_notification_action_retry),
        createRetryPendingIntent(notificationKey));

    Notification notification = builder.build();

    log("showErrorNotification()");
    notificationManagerProxy.notify(notificationKey, notification);
  }

  /**
   * Create pending intent to pause upload.
   * The pending intent will start a service with the pause transfer action.
   */
  private PendingIntent createPausePendingIntent(int notificationKey) {

    // The key is both the request code and the data path, so each notification's pause intent is
    // its own. FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
    Intent intent = new Intent(context, NotificationIntentHandlingService.class);
    intent.setData(Uri.withAppendedPath(Uri.EMPTY, String.valueOf(notificationKey)));
    intent.setAction(NotificationIntentHandlingService.getPendingIntentActionPauseTransferNotification(context));
    intent.putExtra("PENDING_INTENT_EXTRA_NOTIFICATION_ID", notificationKey);
    return PendingIntent.getService(context, notificationKey, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  /**
   * Shares the key-based data and request code with the other service intents. The retry action is
   * what keeps it apart from a pause or open-folder intent for the same key.
   */
  private PendingIntent createRetryPendingIntent(int notificationKey) {

    Intent intent = new Intent(context, NotificationIntentHandlingService.class);
    intent.setData(Uri.withAppendedPath(Uri.EMPTY, String.valueOf(notificationKey)));
    intent.setAction(NotificationIntentHandlingService.getPendingIntentActionRetryTransferNotification(context));
    intent.putExtra("PENDING_INTENT_EXTRA_NOTIFICATION_ID", notificationKey);
    return PendingIntent.getService(context, notificationKey, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  /**
   * Built the same way as the retry intent, but with the open-download-folder action.
   */
  private PendingIntent createOpenDownloadFolderPendingIntent(int notificationKey) {

    Intent intent = new Intent(context, NotificationIntentHandlingService.class);
    intent.setData(Uri.withAppendedPath(Uri.EMPTY, String.valueOf(notificationKey)));
    intent.setAction(NotificationIntentHandlingService.getPendingIntentActionOpenDownloadFolder(context));
    intent.putExtra("PENDING_INTENT_EXTRA_NOTIFICATION_ID", notificationKey);
    return PendingIntent.getService(context, notificationKey, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  /**
   * Create pending intent for the upload or the download queue depending on the performUpload value.
   *
   * @param performUpload boolean value
   * @return the created pending intent
   */
  private PendingIntent getPendingTransferActivityIntent(boolean performUpload) {

    // Both queue intents use request code 0. Setting the data path to "true" or "false" is what
    // keeps the upload and download pending intents distinct.
    Intent transferActivityIntent;
    if (performUpload) {
      transferActivityIntent = UploadQueueActivity.Companion.newInstance(context, true);
    } else {
      transferActivityIntent = DownloadQueueActivity.Companion.newInstance(context, true);
    }

    transferActivityIntent.setData(Uri.withAppendedPath(Uri.EMPTY, String.valueOf(performUpload)));
    return PendingIntent.getActivity(context, 0, transferActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  /**
   * Dismiss notification for downloads or uploads.
   *
   * @param notificationKey identifier of the notification
   */
  private void dismissAllOfType(int notificationKey) {

    // Only a cancel by id; the callers pass type codes, which are the ids of the ongoing
    // notifications.
    notificationManagerProxy.cancel(notificationKey);
  }

  /**
   * Writes at error level when enabled, so extended traces stand out in the log.
   */
  private static void log(String format, Object... args) {
    if (EXTENDED_LOGGING) {
      Timber.e(format, args);
    }
  }

  /**
   * Dismiss notification for downloads.
   */
  private void dismissDownloadNotification() {

    Timber.d("dismissDownloadNotification");
    // Cancels the id equal to the download type code, which the download show and update methods
    // post under.
    notificationManagerProxy.cancel(TransferNotificationManager.TYPE_DOWNLOAD);
  }

  /**
   * Dismiss notification for uploads.
   */
  private void dismissUploadNotification() {

    Timber.d("dismissUploadNotification");
    notificationManagerProxy.cancel(TransferNotificationManager.TYPE_UPLOAD);
  }

  private void dismissAutoUploadNotification() {

    Timber.d("dismissAutoUploadNotification");
    notificationManagerProxy.cancel(TransferNotificationManager.TYPE_AUTO_UPLOAD);
  }

  /**
   * Dismiss notification that download is paused.
   */
  private void dismissDownloadPausedNotification() {

    Timber.d("dismissDownloadPausedNotification");
    // Matches the id posted by pauseDownloadNotification.
    notificationManagerProxy.cancel(1347);
  }

  /**
   * Dismiss notification that upload is paused.
   */
  private void dismissUploadPausedNotification() {

    Timber.d("dismissUploadPausedNotification");
    // Matches the id posted by pauseUploadNotification.
    notificationManagerProxy.cancel(1346);
  }

  /**
   * Dismisses all notifications that are shown.
   */
  public void dismissAllNotifications() {
    // Cancels the three ongoing ids and then both paused ids. Success and failure notices, which
    // use other ids, are left in place.
    dismissAllOfType(TransferNotificationManager.TYPE_AUTO_UPLOAD);
    dismissAllOfType(TransferNotificationManager.TYPE_DOWNLOAD);
    dismissAllOfType(TransferNotificationManager.TYPE_UPLOAD);

    dismissUploadPausedNotification();
    dismissDownloadPausedNotification();
  }
}
