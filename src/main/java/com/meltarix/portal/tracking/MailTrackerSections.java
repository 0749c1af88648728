/*
 * Defines the fixed analytics names for the mail app: TrackerSection objects for screens and for
 * user and system events, plus String templates and fragments for names built at runtime. Every
 * TrackerSection here is created once, in declaration order, when the class initializes, and is
 * then shared by all callers. Nothing is reassigned afterwards, so no call order is required.
 * Sections come in three constructor shapes: a name alone, a name plus a slash-separated path, or
 * a name, a path, an IOLViewEvent type and a code string. The templates hold %s slots that the
 * opt-in value constants declared here fit into.
 */
package com.meltarix.portal.tracking;

import com.meltarix.portal.android.mail.tracking.TrackerSection;

import de.daltalix.lib.IOLViewEvent;

/**
 * Every member is static. The private constructor at the end keeps other classes from creating
 * instances, so callers use the fields directly, for example MailTrackerSections.MAILLIST.
 */
public class MailTrackerSections {

    /**
     * Each SMART_INBOX_ONBOARDING_*_SUBSTITUTE template has exactly one %s, right after the wizard
     * segment. String.format with SMART_INBOX_ONBOARDING_TRACKER_VALUE_MANUAL turns this one into
     * event.smartinbox.wizard.manualoptin.activate.click. With no argument, String.format throws
     * MissingFormatArgumentException. Extra arguments are ignored, and a null argument is written
     * as the text null.
     */
    public static final String SMART_INBOX_ONBOARDING_ACTIVATE_SUBSTITUTE =
            "event.smartinbox.wizard.%s.activate.click";
    public static final String SMART_INBOX_ONBOARDING_SET_PERMISSION_SUCCESS_SUBSTITUTE =
            "event.smartinbox.wizard.%s.success";
    public static final String SMART_INBOX_ONBOARDING_EXIT_SUBSTITUTE =
            "event.smartinbox.wizard.%s.exit.click";
    /**
     * These two templates start with pi. while the other five start with event., so the names
     * built from them sit in the pi. group with the screen sections below and not with the wizard
     * events.
     */
    public static final String SMART_INBOX_ONBOARDING_VIEW_LEGAL_SUBSTITUTE =
            "pi.smartinbox.wizard.%s.permissiondetail.view";
    public static final String SMART_INBOX_ONBOARDING_VIEW_SUBSTITUTE =
            "pi.smartinbox.wizard.%s.view";
    public static final String SMART_INBOX_ONBOARDING_PRIVACY_CLICK_SUBSTITUTE =
            "event.smartinbox.wizard.%s.privacy.click";
    public static final String SMART_INBOX_ONBOARDING_SKIP_SUBSTITUTE =
            "event.smartinbox.wizard.%s.skip.click";
    /**
     * INBOX_AD has two %s slots, filled in argument order. String.format(INBOX_AD, "upsell",
     * "view") gives event.maillist.inboxad.upsell.view, the same text as INBOX_AD_UPSELL_VIEW's
     * name, so the template and that fixed section can produce identical names. Passing only one
     * argument throws MissingFormatArgumentException.
     */
    public static final String INBOX_AD = "event.maillist.inboxad.%s.%s";
    /**
     * These five opt-in identifiers are single dot-free segments that fit the %s slot of the
     * onboarding templates. manualoptin, shoppingoptin, smartadoptin and smartinboxoptin also
     * appear written out inside the smart inbox settings names further down, so changing a value
     * here leaves those names unchanged. tntoptin appears in no other string in this class.
     */
    public static final String SMART_INBOX_ONBOARDING_TRACKER_VALUE_MANUAL =
            "manualoptin";
    public static final String SMART_INBOX_ONBOARDING_TRACKER_VALUE_TNT =
            "tntoptin";
    /**
     * The TNT_LABEL value is shoppingoptin, not a tnt form. It matches the shoppingoptin segment
     * inside PACKAGE_TRACKING_PERMISSION_SELECTED and PACKAGE_TRACKING_PERMISSION_UNSELECTED.
     */
    public static final String SMART_INBOX_ONBOARDING_TRACKER_VALUE_TNT_LABEL =
            "shoppingoptin";
    public static final String SMART_INBOX_ONBOARDING_TRACKER_VALUE_SMARTADS =
            "smartadoptin";
    public static final String SMART_INBOX_ONBOARDING_TRACKER_VALUE_SMARTINBOX =
            "smartinboxoptin";
    /**
     * The trailing = lets a folder name be appended directly: "foldername=" + "Archive" gives
     * foldername=Archive. Concatenating a null reference gives foldername=null, because Java
     * string concatenation writes null as text.
     */
    public static final String LABEL_FOLDER_NAME = "foldername=";
    /**
     * Unlike LABEL_FOLDER_NAME this fragment has no trailing =, so appending to it adds no
     * separator. The same word appears as the last segment of
     * VIRTUAL_FOLDER_NAVIGATION_DRAWER_CLICK's name.
     */
    public static final String LABEL_SMART_CATEGORY = "smartcategory";

    /**
     * Two-argument sections pair a dotted name with a path. The two do not have to match: this
     * name is pi.mail.navigator while the path ends in folderlist.
     */
    public static final TrackerSection FOLDER_LIST_DRAWER =
            new TrackerSection("pi.mail.navigator", "android/mail/pi/folderlist");
    public static final TrackerSection ATTACHMENTLIST =
            new TrackerSection("pi.attachmentlist", "android/mail/pi/attachmentlist");
    public static final TrackerSection FOLDERMANAGEMENT =
            new TrackerSection("pi.foldermanagement", "android/mail/pi/foldermanagement");

    /**
     * Passes IOLViewEventType.Appeared and the code "97" to the DaltaLix library. MESSAGEVIEW and
     * LOCKED use the same code.
     */
    public static final TrackerSection MAILLIST =
            new TrackerSection("pi.maillist", "android/mail/pi/maillist", IOLViewEvent.IOLViewEventType.Appeared, "97");
    /**
     * MESSAGEVIEW and LOCKED use the same four-argument shape as MAILLIST, each with its own pi.
     * name and a path that mirrors that name under android/mail/pi/.
     */
    public static final TrackerSection MESSAGEVIEW =
            new TrackerSection("pi.maildetail", "android/mail/pi/maildetail", IOLViewEvent.IOLViewEventType.Appeared, "97");
    public static final TrackerSection LOCKED =
            new TrackerSection("pi.lockscreen", "android/mail/pi/lockscreen", IOLViewEvent.IOLViewEventType.Appeared, "97");
    /**
     * MAILLIST_FIRST has exactly the same name and path as MAILLIST and differs only in the code
     * 264. Its name string therefore cannot tell the two apart. They are separate objects, so code
     * that must pick one has to refer to the field. Whether equals treats them as equal depends on
     * TrackerSection.
     */
    public static final TrackerSection MAILLIST_FIRST =
            new TrackerSection("pi.maillist", "android/mail/pi/maillist", IOLViewEvent.IOLViewEventType.Appeared, "264");

    /**
     * SETTINGS and ACCOUNT_SETTINGS share the code 280 but have different names and paths. They
     * and the four sections above are the only ones built with the four-argument constructor.
     * Every other section passes no IOLViewEvent type or code.
     */
    public static final TrackerSection SETTINGS =
            new TrackerSection("pi.settings", "android/mail/pi/settings", IOLViewEvent.IOLViewEventType.Appeared, "280");
    public static final TrackerSection ACCOUNT_SETTINGS =
            new TrackerSection("pi.accountsettings", "android/mail/pi/accountsettings", IOLViewEvent.IOLViewEventType.Appeared, "280");

    /**
     * FOLDER_REFRESH pairs an event. name with a path under android/mail/pi/. It is one of the two
     * two-argument sections whose name starts with event.; the other is
     * HOSTACTIVITY_TAB_SELECTED_FILE.
     */
    public static final TrackerSection FOLDER_REFRESH =
            new TrackerSection("event.folderrefresh", "android/mail/pi/folderrefresh");

    /**
     * From here on almost every section uses the one-argument constructor and supplies only a
     * name. The mail list group shares the event.maillist. prefix with the INBOX_AD template and
     * the inbox ad and bottom teaser sections further down.
     */
    public static final TrackerSection MAILLIST_PULL_TO_REFRESH = new TrackerSection("event.maillist.pulltorefresh");
    public static final TrackerSection MAILLIST_SELECT_ALL = new TrackerSection("event.maillist.select_all");
    public static final TrackerSection MAILLIST_DESELECT_ALL = new TrackerSection("event.maillist.deselect_all");
    public static final TrackerSection MAILLIST_DELETE = new TrackerSection("event.maillist.delete");
    /**
     * This name is MAILLIST_DELETE's name plus .swipe, so a prefix match on event.maillist.delete
     * catches both sections.
     */
    public static final TrackerSection MAILLIST_DELETE_BY_SWIPE = new TrackerSection("event.maillist.delete.swipe");
    public static final TrackerSection MAILLIST_REPLY = new TrackerSection("event.maillist.reply");
    public static final TrackerSection MAILLIST_REPLY_ALL = new TrackerSection("event.maillist.reply_all");
    public static final TrackerSection MAILLIST_FORWARD = new TrackerSection("event.maillist.forward");
    public static final TrackerSection MAILLIST_TOGGLE_READ = new TrackerSection("event.maillist.toggle_read");
    public static final TrackerSection MAILLIST_MARK_AS_SPAM = new TrackerSection("event.maillist.mark_as_spam");
    public static final TrackerSection MAILLIST_MARK_AS_NOT_SPAM = new TrackerSection("event.maillist.mark_as_not_spam");
    /**
     * This name is event.jump.mailview.to.maillist, which lies outside the event.maillist. prefix
     * shared by the surrounding mail list sections.
     */
    public static final TrackerSection MAILLIST_JUMP_BACK_FROM_MAILLIST =
            new TrackerSection("event.jump.mailview.to.maillist");
    public static final TrackerSection MAILLIST_TOGGLE_STAR = new TrackerSection("event.maillist.toggle_star");
    /**
     * This name is MAILLIST_TOGGLE_STAR's name plus .inline, so the two overlap under a prefix
     * match in the same way as the delete pair above.
     */
    public static final TrackerSection MAILLIST_TOGGLE_STAR_INLINE =
            new TrackerSection("event.maillist.toggle_star.inline");
    public static final TrackerSection LOAD_MORE_MAILS_CLICKED = new TrackerSection("event.maillist.loadmore.clicked");
    public static final TrackerSection LOAD_MORE_MAILS_SCROLL =
            new TrackerSection("event.maillist.loadmore.scrolling");
    public static final TrackerSection MAILLIST_FOLDER_MANAGEMENT_CLICK =
            new TrackerSection("event.maillist.foldermanagement.click");
    /**
     * This one uses the click. prefix among event. neighbours. Its tail, preview.open, matches
     * ATTACHMENT_PREVIEW_EVENT_OPEN's tail, but the different prefix and segments keep the two
     * names distinct.
     */
    public static final TrackerSection MAILLIST_ATTACHMENT_CLICK =
            new TrackerSection("click.maillist.attachment.preview.open");
    public static final TrackerSection MAILLIST_START_IN_APP_REVIEW_FLOW =
            new TrackerSection("event.mail.inappreview.launch");

    /**
     * Only the one-inbox filter entries use the click. prefix with enable and disable. The unread,
     * attachment and favorite filters use event. with select and deselect.
     * DESELECT_ALL_FILTERS_EVENT has no select-all counterpart in this class.
     */
    public static final TrackerSection OPEN_FILTER_MENU_EVENT =
            new TrackerSection("event.maillist.filter.click");
    public static final TrackerSection SELECT_ONEINBOX_FILTER_EVENT =
            new TrackerSection("click.maillist.filter.oneinbox.enable");
    public static final TrackerSection DESELECT_ONEINBOX_FILTER_EVENT =
            new TrackerSection("click.maillist.filter.oneinbox.disable");
    public static final TrackerSection CLICK_GIVE_FEEDBACK_EVENT =
            new TrackerSection("click.maillist.filter.oneinbox.feedback");
    public static final TrackerSection SELECT_UNREAD_FILTER_EVENT =
            new TrackerSection("event.maillist.filter.unread.select");
    public static final TrackerSection DESELECT_UNREAD_FILTER_EVENT =
            new TrackerSection("event.maillist.filter.unread.deselect");
    public static final TrackerSection SELECT_ATTACHMENT_FILTER_EVENT =
            new TrackerSection("event.maillist.filter.attachments.select");
    public static final TrackerSection DESELECT_ATTACHMENT_FILTER_EVENT =
            new TrackerSection("event.maillist.filter.attachments.deselect");
    public static final TrackerSection SELECT_FAVORITES_FILTER_EVENT =
            new TrackerSection("event.maillist.filter.favorite.select");
    public static final TrackerSection DESELECT_FAVORITES_FILTER_EVENT =
            new TrackerSection("event.maillist.filter.favorite.deselect");
    public static final TrackerSection DESELECT_ALL_FILTERS_EVENT =
            new TrackerSection("event.maillist.filter.deselect_all");

    /**
     * The mail view group repeats the mail list actions under event.mailview. The floating-button
     * variants put a fab segment before the action, so event.mailview.reply and
     * event.mailview.fab.reply share only the event.mailview. prefix.
     */
    public static final TrackerSection MAILVIEW_DELETE = new TrackerSection("event.mailview.delete");
    public static final TrackerSection MAILVIEW_REPLY = new TrackerSection("event.mailview.reply");
    public static final TrackerSection MAILVIEW_REPLY_ALL = new TrackerSection("event.mailview.reply_all");
    public static final TrackerSection MAILVIEW_REPLY_FAB = new TrackerSection("event.mailview.fab.reply");
    public static final TrackerSection MAILVIEW_REPLY_ALL_FAB = new TrackerSection("event.mailview.fab.reply_all");
    public static final TrackerSection MAILVIEW_FORWARD = new TrackerSection("event.mailview.forward");
    public static final TrackerSection MAILVIEW_SWIPE_TO_PREVIOUS_MAIL =
            new TrackerSection("event.mailview.previous.swipe");
    public static final TrackerSection MAILVIEW_SWIPE_TO_NEXT_MAIL = new TrackerSection("event.mailview.next.swipe");
    public static final TrackerSection MAILVIEW_MARK_AS_UNREAD = new TrackerSection("event.mailview.mark_as_unread");
    public static final TrackerSection MAILVIEW_MARK_AS_SPAM = new TrackerSection("event.mailview.mark_as_spam");
    public static final TrackerSection MAILVIEW_MARK_AS_NOT_SPAM = new TrackerSection("event.mailview.mark_as_not_spam");
    public static final TrackerSection MAILVIEW_LOCK_APP = new TrackerSection("event.mailview.lock_app");
    public static final TrackerSection MAILVIEW_FAVORITE_ENABLE = new TrackerSection("click.mailview.favorite.enable");
    public static final TrackerSection MAILVIEW_FAVORITE_DISABLE = new TrackerSection("click.mailview.favorite.disable");
    public static final TrackerSection MAILVIEW_RFC_HEADERS_DIALOG = new TrackerSection("event.mailview.rfcheaders");
    /**
     * There are two newsletter dialog families, spamdialog and unsubscribedialog, each with a view
     * name and click names for its buttons. The spam dialog has no cancel entry here and the
     * unsubscribe dialog has no spam entry.
     */
    public static final TrackerSection MAILVIEW_UNSUBSCRIBE_SPAM_DIALOG_VIEW =
            new TrackerSection("event.spamdialog.newsletter.view");
    public static final TrackerSection MAILVIEW_UNSUBSCRIBE_SPAM_DIALOG_SPAM =
            new TrackerSection("event.spamdialog.newsletter.spam.click");
    public static final TrackerSection MAILVIEW_UNSUBSCRIBE_SPAM_DIALOG_UNSUBSCRIBE =
            new TrackerSection("event.spamdialog.newsletter.unsubscribe.click");
    public static final TrackerSection MAILVIEW_UNSUBSCRIBE_DIALOG_VIEW =
            new TrackerSection("event.unsubscribedialog.newsletter.view");
    public static final TrackerSection MAILVIEW_UNSUBSCRIBE_DIALOG_UNSUBSCRIBE =
            new TrackerSection("event.unsubscribedialog.newsletter.unsubscribe.click");
    public static final TrackerSection MAILVIEW_UNSUBSCRIBE_DIALOG_CANCEL =
            new TrackerSection("event.unsubscribedialog.newsletter.cancel.click");
    public static final TrackerSection MAILVIEW_PRINT = new TrackerSection("event.mailview.print_mail");
    /**
     * MAILVIEW_SHOW_EXTERNAL_CONTENT_ALWAYS's name is this name plus .always, so a prefix match on
     * click.mailview.loadcontent covers both choices.
     */
    public static final TrackerSection MAILVIEW_SHOW_EXTERNAL_CONTENT =
            new TrackerSection("click.mailview.loadcontent");
    public static final TrackerSection MAILVIEW_SHOW_EXTERNAL_CONTENT_ALWAYS =
            new TrackerSection("click.mailview.loadcontent.always");
    public static final TrackerSection MAILVIEW_EXPAND_HEADER = new TrackerSection("click.mailview.fullheader");
    public static final TrackerSection MAILVIEW_VIEW_WEBVIEW_IN_LIGHT_THEME =
            new TrackerSection("click.mailview.view_in_light_theme");

    /**
     * The four sync failure names share the info.syncmails. prefix. Each failure kind is one extra
     * segment, or two for internal and loadmore, ending in .failure.
     */
    public static final TrackerSection MAILSYNC_FAILURE = new TrackerSection("info.syncmails.failure");
    public static final TrackerSection MAILSYNC_INTERNAL_FAILURE = new TrackerSection("info.syncmails.internal.failure");
    public static final TrackerSection MAILSYNC_LOAD_MORE_FAILURE = new TrackerSection("info.syncmails.loadmore.failure");
    public static final TrackerSection MAILSYNC_DOWNLOAD_MISSING_MAILS_FAILURE =
            new TrackerSection("info.syncmails.findmissingmails.failure");

    /**
     * All three draft names sit under event.drafts. The two exception names differ only in their
     * last word, quota or other_error.
     */
    public static final TrackerSection DRAFT_SYNC_ATTACHMENT_TOO_BIG = new TrackerSection("event.drafts.attachment_too_big");
    public static final TrackerSection DRAFT_SYNC_EXCEPTIONON_DRAFT_SYNC_OTHER_ERROR =
            new TrackerSection("event.drafts.exception_on_upload_other_error");
    public static final TrackerSection DRAFT_SYNC_EXCEPTION_ON_DRAFT_SYNC_QUOTA =
            new TrackerSection("event.drafts.exception_on_upload_quota");

    /**
     * The relogin flow mixes three prefixes: pi. for the screen, event. for its error and success
     * results, and click. for the buttons below. LOGIN_FAILED_SHOW_NOTIFICATION puts notification
     * before login_failed, the reverse of the click entry for the same notification.
     */
    public static final TrackerSection LOGIN_FAILED_RELOGIN_VIEW =
            new TrackerSection("pi.login_failed.relogin.view");
    public static final TrackerSection LOGIN_FAILED_RELOGIN_VIEW_ERROR =
            new TrackerSection("event.login_failed.relogin.error");
    public static final TrackerSection LOGIN_FAILED_RELOGIN_VIEW_SUCCCESS =
            new TrackerSection("event.login_failed.relogin.success");
    public static final TrackerSection LOGIN_FAILED_ACCOUNT_LOCKED =
            new TrackerSection("event.login_failed.accountlocked");
    public static final TrackerSection LOGIN_FAILED_INVALID_PASSWORD =
            new TrackerSection("event.login_failed.invalidpassword");
    public static final TrackerSection LOGIN_FAILED_SHOW_NOTIFICATION =
            new TrackerSection("event.notification.login_failed");
    public static final TrackerSection LOGIN_FAILED_CORRUPTED_ACCOUNT =
            new TrackerSection("event.mail.accountcorruptdialogue.view");
    /**
     * The click entries tell their source by the second segment: notification, then
     * login_failed.dialog, then login_failed.relogin, with the action as the last segment.
     */
    public static final TrackerSection CLICK_LOGIN_FAILED_NOTIFICATION_RELOGIN =
            new TrackerSection("click.notification.login_failed.relogin");
    public static final TrackerSection CLICK_LOGIN_FAILED_DIALOG_REENTER_PASSWORD =
            new TrackerSection("click.login_failed.dialog.relogin");
    public static final TrackerSection CLICK_LOGIN_FAILED_DIALOG_REMOVE_ACCOUNT =
            new TrackerSection("click.login_failed.dialog.removeaccount");
    public static final TrackerSection CLICK_LOGIN_FAILED_RELOGIN_VIEW_FORGOT_PASSWORD =
            new TrackerSection("click.login_failed.relogin.passwordforgotten");
    public static final TrackerSection CLICK_LOGIN_FAILED_RELOGIN_VIEW_REMOVE_ACCOUNT =
            new TrackerSection("click.login_failed.relogin.removeaccount");

    /**
     * The club click name has no .click suffix, while its view name adds .view, so the click name
     * is a prefix of the view name. The smart inbox drawer entries use click.mail.navigator.
     * instead of event.navigator.
     */
    public static final TrackerSection NAVIGATION_DRAWER_UP_SELLING_CLICK =
            new TrackerSection("event.navigator.club");
    public static final TrackerSection NAVIGATION_DRAWER_UP_SELLING_VIEW =
            new TrackerSection("event.navigator.club.view");
    public static final TrackerSection NAVIGATION_DRAWER_SMART_INBOX_COLLAPSE =
            new TrackerSection("click.mail.navigator.smartinbox.collapse");
    public static final TrackerSection NAVIGATION_DRAWER_SMART_INBOX_EXPAND =
            new TrackerSection("click.mail.navigator.smartinbox.expand");

    /**
     * The notification action names share click.mail.notification. and differ only in the last
     * segment: delete, read or dismiss.
     */
    public static final TrackerSection NOTIFICATION_CLICKED_DELETE = new TrackerSection("click.mail.notification.delete");
    public static final TrackerSection NOTIFICATION_CLICKED_MARK_AS_READ =
            new TrackerSection("click.mail.notification.read");
    public static final TrackerSection NOTIFICATION_DISMISSED = new TrackerSection("click.mail.notification.dismiss");

    public static final TrackerSection ADVERTISEMENT_SHOWN = new TrackerSection("event.advertisement.shown");
    /**
     * Unlike the other advertising names, this one sits under event.mailview. and not under an
     * ad-specific prefix.
     */
    public static final TrackerSection GOOGLE_ADS_PRELOAD_FROM_MAILVIEW_NOTIFICATION =
            new TrackerSection("event.mailview.preload-googleads");

    public static final TrackerSection TRUSTED_MAILLIST = new TrackerSection("event.maillist.trusted");
    public static final TrackerSection TRUSTED_MAILDETAIL = new TrackerSection("event.maildetail.trusted");

    /**
     * PUSH_NOTIFICATION_OS_SETTINGS_OPENED records the OS settings step as a third sibling beside
     * enabled and disabled, not as a sub-segment of either.
     */
    public static final TrackerSection PUSH_NOTIFICATION_ENABLED = new TrackerSection("event.push_notification.enabled");
    public static final TrackerSection PUSH_NOTIFICATION_DISABLED = new TrackerSection("event.push_notification.disabled");
    public static final TrackerSection PUSH_NOTIFICATION_OS_SETTINGS_OPENED =
            new TrackerSection("event.push_notification.ossettings");

    public static final TrackerSection ERROR_PROCESS_NAME_UNKNOWN = new TrackerSection("event.error.unknown_process_name");

    /**
     * The PGP names all start with event.pgp. PGP_ACTIVATION_SCAN_QR_CODE_CANCEL's name is
     * PGP_ACTIVATION_SCAN_QR_CODE's name plus .cancel, so a prefix match on event.pgp.qr_scan
     * includes the cancel.
     */
    public static final TrackerSection PGP_ACTIVATION_POPUP_OK = new TrackerSection("event.pgp.activation_popup.ok");
    public static final TrackerSection PGP_ACTIVATION_POPUP_CANCEL = new TrackerSection("event.pgp.activation_popup.cancel");
    public static final TrackerSection PGP_ACTIVATION_SCAN_QR_CODE = new TrackerSection("event.pgp.qr_scan");
    public static final TrackerSection PGP_ACTIVATION_SCAN_QR_CODE_CANCEL = new TrackerSection("event.pgp.qr_scan.cancel");
    public static final TrackerSection PGP_ACTIVATION_ENTER_CODE = new TrackerSection("event.pgp.enter_code");
    public static final TrackerSection PGP_ACTIVATION_FINISHED = new TrackerSection("event.pgp.activation_finished");
    public static final TrackerSection PGP_MAIL_DECRYPTED = new TrackerSection("event.pgp.mail_view.mail_decrypted");
    public static final TrackerSection PGP_KEY_MANAGEMENT_OPENED = new TrackerSection("event.pgp.key_management.open");

    /**
     * Each permission name packs the permission, the screen and the result into one
     * underscore-joined last segment. A lookup by dot segments alone therefore cannot separate
     * granted from denied.
     */
    public static final TrackerSection PERMISSION_FILESYSTEM_MAILVIEW_GRANTED =
            new TrackerSection("event.permission.filesystem_mailview_granted");
    public static final TrackerSection PERMISSION_FILESYSTEM_MAILVIEW_DENIED =
            new TrackerSection("event.permission.filesystem_mailview_denied");
    public static final TrackerSection PERMISSION_CONTACT_SETTINGS_GRANTED =
            new TrackerSection("event.permission.contacts_settings_granted");
    public static final TrackerSection PERMISSION_CONTACT_SETTINGS_DENIED =
            new TrackerSection("event.permission.contacts_settings_denied");
    public static final TrackerSection PERMISSION_CALENDAR_SETTINGS_GRANTED =
            new TrackerSection("event.permission.calendar_settings_granted");
    public static final TrackerSection PERMISSION_CALENDAR_SETTINGS_DENIED =
            new TrackerSection("event.permission.calendar_settings_denied");

    /**
     * This name uses the interstitial segment, while INTERSTITIAL_CLOSE further down uses
     * interstitialad, so the two do not share a prefix beyond event.interstitial.
     */
    public static final TrackerSection INTERSTITIAL_CAPPING_REACHED = new TrackerSection("event.interstitial.cap_hit");

    /**
     * The compact widget names add _compact inside the second segment rather than as a new
     * segment. A prefix match on event.app_widget. therefore misses event.app_widget_compact.added
     * and event.app_widget_compact.removed.
     */
    public static final TrackerSection APP_WIDGET_ADDED = new TrackerSection("event.app_widget.added");
    public static final TrackerSection APP_WIDGET_COMPACT_ADDED = new TrackerSection("event.app_widget_compact.added");
    public static final TrackerSection APP_WIDGET_REMOVED = new TrackerSection("event.app_widget.removed");
    public static final TrackerSection APP_WIDGET_COMPACT_REMOVED = new TrackerSection("event.app_widget_compact.removed");

    /**
     * NEWS_PUSH_ON_AUTO's name is NEWS_PUSH_ON's name plus .auto. News names use the magazine
     * segment, except NEWS_ATTENTION_MESSAGE_DISPLAYED, which sits under event.tabbar.
     */
    public static final TrackerSection NEWS_PUSH_ON = new TrackerSection("event.magazine.news.push.on");
    public static final TrackerSection NEWS_PUSH_ON_AUTO = new TrackerSection("event.magazine.news.push.on.auto");
    public static final TrackerSection NEWS_PUSH_RECEIVED = new TrackerSection("event.magazine.news.push.received");
    public static final TrackerSection NEWS_NOTIFICATION_CLICK = new TrackerSection("event.magazine.news.notification.click");
    public static final TrackerSection NEWS_REFRESH_CLICK = new TrackerSection("event.magazine.refresh.click");
    public static final TrackerSection NEWS_ATTENTION_MESSAGE_DISPLAYED =
            new TrackerSection("event.tabbar.attention.news.shown");

    /**
     * The rating dialog has one show name and four action names under event.rating.dialog.action.:
     * cancel, feedback, now and dismiss.
     */
    public static final TrackerSection RATING_DIALOG_SHOWN = new TrackerSection("event.rating.dialog.show");
    public static final TrackerSection RATING_DIALOG_ACTION_CANCEL = new TrackerSection("event.rating.dialog.action.cancel");
    public static final TrackerSection RATING_DIALOG_ACTION_FEEDBACK = new TrackerSection("event.rating.dialog.action.feedback");
    public static final TrackerSection RATING_DIALOG_ACTION_NOW = new TrackerSection("event.rating.dialog.action.now");
    public static final TrackerSection RATING_DIALOG_ACTION_DISMISS = new TrackerSection("event.rating.dialog.action.dismiss");

    public static final TrackerSection FIX_LAST_NOTIFIED_DATE_FROM_FUTURE =
            new TrackerSection("event.fix.future.notified.date");

    public static final TrackerSection ACCESSIBILITY_USED = new TrackerSection("event.accessibility.inuse");

    /**
     * Smart service names share event.smartservice. The navigator click uses
     * click.mail.navigator.smartcategory, whose last segment equals LABEL_SMART_CATEGORY's value.
     */
    public static final TrackerSection SMART_SERVICE_SHOWN =
            new TrackerSection("event.smartservice.view");
    public static final TrackerSection SMART_SERVICE_CATEGORY_CLICK =
            new TrackerSection("event.smartservice.category.click");
    public static final TrackerSection VIRTUAL_FOLDER_NAVIGATION_DRAWER_CLICK =
            new TrackerSection("click.mail.navigator.smartcategory");
    public static final TrackerSection SMART_SERVICE_LINK_CLICK =
            new TrackerSection("event.smartservice.link.click");
    public static final TrackerSection TNT_SMART_SERVICE_SHIPPER_DETAILS_SHOWN =
            new TrackerSection("event.smartservice.shipperdetails.view");

    /**
     * The category screen uses pi.smartinbox.category.view. The three inline navigation taps use
     * click.smartinbox.category.inlinenav., ending in close, open or jump.
     */
    public static final TrackerSection SMART_INBOX_CATEGORY_SHOWN =
            new TrackerSection("pi.smartinbox.category.view");
    public static final TrackerSection SMART_INBOX_CATEGORY_NAVIGATION_CLOSED =
            new TrackerSection("click.smartinbox.category.inlinenav.close");
    public static final TrackerSection SMART_INBOX_CATEGORY_NAVIGATION_OPENED =
            new TrackerSection("click.smartinbox.category.inlinenav.open");
    public static final TrackerSection SMART_INBOX_CATEGORY_NAVIGATION_JUMP_TO_TOP =
            new TrackerSection("click.smartinbox.category.inlinenav.jump");

    /**
     * None of these names contain tnt even though the field names do. The expand and reduce
     * entries end in shipperdetails.open and shipperdetails.close, next to the shipperdetails.view
     * name of TNT_SMART_SERVICE_SHIPPER_DETAILS_SHOWN.
     */
    public static final TrackerSection TNT_EVENT_SMART_SERVICE_EXPAND_INFO =
            new TrackerSection("event.smartservice.shipperdetails.open");
    public static final TrackerSection TNT_EVENT_SMART_SERVICE_REDUCE_INFO =
            new TrackerSection("event.smartservice.shipperdetails.close");
    public static final TrackerSection TNT_EVENT_MY_ORDERS_SHIPPER_LOGO_VIEW =
            new TrackerSection("event.category.shipperlogo.view");
    public static final TrackerSection TNT_EVENT_MY_ORDERS_RELATED_MAILS_CLICK =
            new TrackerSection("event.smartservice.delivery.mails.click");

    /**
     * The search screen uses pi.search and its results use event.searchresults; the two share no
     * segment beyond the first.
     */
    public static final TrackerSection SEARCH_SCREEN_ACCESSED =
            new TrackerSection("pi.search");
    public static final TrackerSection SEARCH_RESULTS_EVENT =
            new TrackerSection("event.searchresults");

    /**
     * The big teaser view uses pi. while the list item teaser view uses event. Both teasers then
     * use action and dismiss for their close and action entries.
     */
    public static final TrackerSection PCL_BIG_DISPLAYED =
            new TrackerSection("pi.bigteaser.view");
    public static final TrackerSection PCL_BIG_CONFIG_CLICK =
            new TrackerSection("event.bigteaser.action");
    public static final TrackerSection PCL_BIG_CLOSE =
            new TrackerSection("event.bigteaser.dismiss");
    public static final TrackerSection PCL_LISTITEM_DISPLAYED =
            new TrackerSection("event.listitemteaser.view");
    public static final TrackerSection PCL_LISTITEM_ACTION_CLICK =
            new TrackerSection("event.listitemteaser.action");
    public static final TrackerSection PCL_LISTITEM_CLOSE =
            new TrackerSection("event.listitemteaser.dismiss");

    /**
     * This is the only section whose name begins with error.; ERROR_PROCESS_NAME_UNKNOWN above
     * begins with event.error.
     */
    public static final TrackerSection NO_REFRESH_FOR_PUSH_HAPPENED_UNTIL_APP_START =
            new TrackerSection("error.no.refresh.for.push");

    /**
     * Settings toggles follow event.settings.mail.smartinbox.<optin>.select or .unselect, where
     * <optin> is written out to match the tracker value constants above. QUALITY_PERMISSION_* uses
     * manualoptin, and PACKAGE_TRACKING_* uses shoppingoptin.
     */
    public static final TrackerSection SMART_INBOX_SETTINGS_OVERVIEW_SHOWN =
            new TrackerSection("pi.settings.mail.smartinbox.view");
    public static final TrackerSection SMART_INBOX_SETTINGS_MORE_INFO_LINK_CLICK =
            new TrackerSection("event.settings.mail.smartinbox.moreinfo.link.click");
    public static final TrackerSection SMART_INBOX_SETTINGS_SHOWN =
            new TrackerSection("pi.settings.mail.smartinbox.general.view");
    public static final TrackerSection SMART_INBOX_PERMISSION_SELECTED =
            new TrackerSection("event.settings.mail.smartinbox.smartinboxoptin.select");
    public static final TrackerSection SMART_INBOX_PERMISSION_UNSELECTED =
            new TrackerSection("event.settings.mail.smartinbox.smartinboxoptin.unselect");
    public static final TrackerSection QUALITY_PERMISSION_SELECTED =
            new TrackerSection("event.settings.mail.smartinbox.manualoptin.select");
    public static final TrackerSection QUALITY_PERMISSION_UNSELECTED =
            new TrackerSection("event.settings.mail.smartinbox.manualoptin.unselect");
    public static final TrackerSection PACKAGE_TRACKING_SETTING_SHOWN =
            new TrackerSection("pi.settings.mail.smartinbox.shopping.view");
    public static final TrackerSection PACKAGE_TRACKING_PERMISSION_SELECTED =
            new TrackerSection("event.settings.mail.smartinbox.shoppingoptin.select");
    public static final TrackerSection PACKAGE_TRACKING_PERMISSION_UNSELECTED =
            new TrackerSection("event.settings.mail.smartinbox.shoppingoptin.unselect");

    public static final TrackerSection SMART_AD_PERMISSION_SHOWN =
            new TrackerSection("pi.settings.mail.smartinbox.smartad.view");
    public static final TrackerSection SMART_AD_PERMISSION_SELECTED =
            new TrackerSection("event.settings.mail.smartinbox.smartadoptin.select");
    public static final TrackerSection SMART_AD_PERMISSION_UNSELECTED =
            new TrackerSection("event.settings.mail.smartinbox.smartadoptin.unselect");

    /**
     * SMART_INBOX_PERMISSION_SUCCESS uses a bare optin segment rather than one of the specific
     * opt-in values, so it does not match a prefix built from any single opt-in value.
     */
    public static final TrackerSection SMART_INBOX_SETTINGS_OVERVIEW_BACK =
            new TrackerSection("event.settings.mail.smartinbox.end.click");
    public static final TrackerSection SMART_INBOX_PERMISSION_MISSING =
            new TrackerSection("event.settings.mail.smartinbox.smartinboxoptin.missing");
    public static final TrackerSection SMART_INBOX_PERMISSION_SUCCESS =
            new TrackerSection("event.settings.mail.smartinbox.optin.success");

    /**
     * These fixed wizard names sit beside the onboarding templates. Formatting a template with the
     * word dialog would land in the same event.smartinbox.wizard.dialog. space as the dialog names
     * below. For example, the exit template gives event.smartinbox.wizard.dialog.exit.click.
     */
    public static final TrackerSection SMART_INBOX_ONBOARDING_DRAWER_ENTRY_CLICK =
            new TrackerSection("event.smartinbox.navigator.wizard.click");

    public static final TrackerSection SMART_INBOX_ONBOARDING_DRAWER_ENTRY_VIEW =
            new TrackerSection("event.smartinbox.navigator.wizard.view");

    public static final TrackerSection SMART_INBOX_ONBOARDING_DISPLAY_WARNING_DIALOG =
            new TrackerSection("event.smartinbox.wizard.dialog.optin.missing.view");

    public static final TrackerSection SMART_INBOX_ONBOARDING_DEACTIVATE_ALL =
            new TrackerSection("event.smartinbox.wizard.dialog.deactivate.all.click");

    public static final TrackerSection SMART_INBOX_ONBOARDING_DISMISS_WARNING_DIALOG =
            new TrackerSection("event.smartinbox.wizard.dialog.backtopermissions.click");

    public static final TrackerSection INTERSTITIAL_CLOSE =
            new TrackerSection("event.interstitialad.close");

    /**
     * The preview screen uses pi.mail.attachment.preview. Every preview name below starts with
     * event.mail.attachment.preview., except ATTACHMENT_PREVIEW_SAVED_LOCAL_FOLDER_OPEN, which
     * starts with click.
     */
    public static final TrackerSection ATTACHMENT_PREVIEW_PI =
            new TrackerSection("pi.mail.attachment.preview");

    public static final TrackerSection ATTACHMENT_PREVIEW_SHOW =
            new TrackerSection("event.mail.attachment.preview.show");
    public static final TrackerSection ATTACHMENT_PREVIEW_EVENT_NEXT =
            new TrackerSection("event.mail.attachment.preview.next.swipe");
    public static final TrackerSection ATTACHMENT_PREVIEW_EVENT_PREVIOUS =
            new TrackerSection("event.mail.attachment.preview.previous.swipe");
    public static final TrackerSection ATTACHMENT_PREVIEW_EVENT_OPEN =
            new TrackerSection("event.mail.attachment.preview.open");
    /**
     * The menu entries share event.mail.attachment.preview.menu., while
     * ATTACHMENT_PREVIEW_EVENT_SAVED_CLOUD uses a saved segment instead, so it is not matched by
     * the menu prefix.
     */
    public static final TrackerSection ATTACHMENT_PREVIEW_EVENT_MENU_SAVE =
            new TrackerSection("event.mail.attachment.preview.menu.save");
    public static final TrackerSection ATTACHMENT_PREVIEW_EVENT_MENU_OPEN =
            new TrackerSection("event.mail.attachment.preview.menu.open");
    public static final TrackerSection ATTACHMENT_PREVIEW_EVENT_MENU_SHARE =
            new TrackerSection("event.mail.attachment.preview.menu.share");
    public static final TrackerSection ATTACHMENT_PREVIEW_EVENT_MENU_CLOUD =
            new TrackerSection("event.mail.attachment.preview.menu.add.cloud");
    public static final TrackerSection ATTACHMENT_PREVIEW_EVENT_MENU_PRINT =
            new TrackerSection("event.mail.attachment.preview.menu.print");
    public static final TrackerSection ATTACHMENT_PREVIEW_EVENT_SAVED_CLOUD =
            new TrackerSection("event.mail.attachment.preview.saved.cloud");
    public static final TrackerSection ATTACHMENT_PREVIEW_SHOW_PDF_PASSWORD_DIALOG =
            new TrackerSection("event.mail.attachment.preview.dialog.pdfpassword.view");
    public static final TrackerSection ATTACHMENT_PREVIEW_SAVED_LOCAL_FOLDER_OPEN =
            new TrackerSection("click.mail.attachment.preview.menu.save.openfolder.device");

    /**
     * Attachment list names write mail.view as two segments, while ATTACHMENT_OPENED and
     * ATTACHMENT_SAVED_CLOUD use the single segment mailview. A prefix built for one spelling
     * misses the other.
     */
    public static final TrackerSection ATTACHMENT_LIST_SAVED_LOCAL =
            new TrackerSection("click.mail.view.attachment.save.device");
    public static final TrackerSection ATTACHMENT_LIST_SAVED_CLOUD =
            new TrackerSection("click.mail.view.attachment.save.cloud");
    public static final TrackerSection ATTACHMENT_LIST_SAVED_LOCAL_FOLDER_OPEN =
            new TrackerSection("click.mail.view.attachment.save.openfolder.device");
    public static final TrackerSection ATTACHMENT_OPENED =
            new TrackerSection("event.mailview.attachment.open");
    public static final TrackerSection ATTACHMENT_SAVED_CLOUD =
            new TrackerSection("event.mailview.attachment.savedincloud");

    /**
     * Rename and delete each come as a .change and a .confirm pair. The three expire-days sections
     * map to deletioninterval.unlimited, .limited and .change.
     */
    public static final TrackerSection FOLDER_MANAGEMENT_FOLDER_MOVED_EVENT =
            new TrackerSection("event.foldermanagement.folder.dragged");
    public static final TrackerSection FOLDER_MANAGEMENT_FOLDER_CREATE_EVENT =
            new TrackerSection("event.foldermanagement.folder.create");
    public static final TrackerSection FOLDER_MANAGEMENT_FOLDER_RENAME_EVENT =
            new TrackerSection("event.foldermanagement.folder.rename.change");
    public static final TrackerSection FOLDER_MANAGEMENT_FOLDER_RENAME_CONFIRMED_EVENT =
            new TrackerSection("event.foldermanagement.folder.rename.confirm");
    public static final TrackerSection FOLDER_MANAGEMENT_FOLDER_DELETE_EVENT =
            new TrackerSection("event.foldermanagement.folder.delete.change");
    public static final TrackerSection FOLDER_MANAGEMENT_FOLDER_DELETE_CONFIRMED_EVENT =
            new TrackerSection("event.foldermanagement.folder.delete.confirm");
    public static final TrackerSection FOLDER_MANAGEMENT_FOLDER_ENABLE_PUSH_EVENT =
            new TrackerSection("event.foldermanagement.folder.push.enable");
    public static final TrackerSection FOLDER_MANAGEMENT_FOLDER_DISABLE_PUSH_EVENT =
            new TrackerSection("event.foldermanagement.folder.push.disable");
    public static final TrackerSection FOLDER_MANAGEMENT_FOLDER_DISABLE_EXPIRE_DAYS =
            new TrackerSection("event.foldermanagement.folder.deletioninterval.unlimited");
    public static final TrackerSection FOLDER_MANAGEMENT_FOLDER_SET_EXPIRE_DAYS =
            new TrackerSection("event.foldermanagement.folder.deletioninterval.limited");
    public static final TrackerSection FOLDER_MANAGEMENT_FOLDER_CHANGE_EXPIRE_DAYS =
            new TrackerSection("event.foldermanagement.folder.deletioninterval.change");
    public static final TrackerSection FOLDER_MANAGEMENT_ALPHABETIC_FOLDER_SORT_ENABLE =
            new TrackerSection("event.foldermanagement.foldersort.enable");
    public static final TrackerSection FOLDER_MANAGEMENT_ALPHABETIC_FOLDER_SORT_DISABLE =
            new TrackerSection("event.foldermanagement.foldersort.disable");

    public static final TrackerSection HELP_AND_FEEDBACK_OPEN =
            new TrackerSection("pi.mail.settings.helpandfeedback");

    /**
     * The permission layer names split between info.inbox.permlayer. and info.permlayer.
     * PPP_LAYER_ERROR_LOADING's name, info.permlayer.error, is a prefix of
     * PPP_LAYER_MAX_SHOW_TIME_REACHED's and PPP_LAYER_TIME_OUT_REACHED's names, so matching on it
     * catches all three.
     */
    public static final TrackerSection PPP_LAYER_INIT =
            new TrackerSection("info.inbox.permlayer.init");
    public static final TrackerSection PPP_LAYER_SHOWN =
            new TrackerSection("info.inbox.permlayer.open");
    public static final TrackerSection PPP_LAYER_SHOW_RESUMED =
            new TrackerSection("info.inbox.permlayer.open.oldlayer");
    public static final TrackerSection PPP_LAYER_SHOW_REQUEST =
            new TrackerSection("info.inbox.permlayer.open.request");
    public static final TrackerSection PPP_LAYER_ERROR_WHEN_SHOW =
            new TrackerSection("info.inbox.permlayer.open.error");
    public static final TrackerSection PPP_LAYER_CLOSED_BY_USER_CROSS =
            new TrackerSection("info.permlayer.exit.click");
    public static final TrackerSection PPP_LAYER_CLOSED_BY_USER_BACK_PRESS =
            new TrackerSection("info.permlayer.exit.back");
    public static final TrackerSection PPP_LAYER_CLOSE_REQUEST =
            new TrackerSection("info.permlayer.exit.request");
    public static final TrackerSection PPP_LAYER_ERROR_LOADING =
            new TrackerSection("info.permlayer.error");
    public static final TrackerSection PPP_LAYER_REQUEST_AT =
            new TrackerSection("info.inbox.permlayer.get.accesstoken");
    public static final TrackerSection PPP_LAYER_REQUEST_TRACO_START =
            new TrackerSection("info.permlayer.traco.init");
    public static final TrackerSection PPP_LAYER_REQUEST_TRACO_DONE =
            new TrackerSection("info.permlayer.traco.response");
    public static final TrackerSection PPP_LAYER_SHOW_BLOCKING_PROGRESS =
            new TrackerSection("info.permlayer.blockscreen");
    public static final TrackerSection PPP_LAYER_MAX_SHOW_TIME_REACHED =
            new TrackerSection("info.permlayer.error.expiredtokenkillwebview");
    public static final TrackerSection PPP_LAYER_TIME_OUT_REACHED =
            new TrackerSection("info.permlayer.error.timeout");

    public static final TrackerSection HOSTACTIVITY_CHECK_FOR_INTERCEPTIONS =
            new TrackerSection("info.hostactivity.begin.checkforinterceptions");
    public static final TrackerSection HOSTACTIVITY_CHECK_FOR_PPP =
            new TrackerSection("info.hostactivity.begin.checkforppp");

    public static final TrackerSection ACTIVITY_SCREEN_TIME =
            new TrackerSection("info.screentime");

    /**
     * Tab selection uses event.tabbar.selected. and tab taps use click.tabbar.; the file tab is
     * called cloud in both. HOSTACTIVITY_TAB_SELECTED_FILE is the only section whose path lies
     * under android/storage rather than android/mail.
     */
    public static final TrackerSection HOSTACTIVITY_TAB_SELECTED_MAIL =
            new TrackerSection("event.tabbar.selected.mail");
    public static final TrackerSection HOSTACTIVITY_TAB_SELECTED_FILE =
            new TrackerSection("event.tabbar.selected.cloud", "android/storage/pi/folderlist");
    public static final TrackerSection HOSTACTIVITY_TAB_SELECTED_NEWS =
            new TrackerSection("event.tabbar.selected.news");
    public static final TrackerSection HOSTACTIVITY_TAB_CLICK_MAIL =
            new TrackerSection("click.tabbar.mail");
    public static final TrackerSection HOSTACTIVITY_TAB_CLICK_FILE =
            new TrackerSection("click.tabbar.cloud");
    public static final TrackerSection HOSTACTIVITY_TAB_CLICK_NEWS =
            new TrackerSection("click.tabbar.news");

    /**
     * These three names equal INBOX_AD formatted with upsell and then view, click or cancel, so
     * the same names can come from either the template or these fields.
     */
    public static final TrackerSection INBOX_AD_UPSELL_VIEW =
            new TrackerSection("event.maillist.inboxad.upsell.view");
    public static final TrackerSection INBOX_AD_UPSELL_CLICK =
            new TrackerSection("event.maillist.inboxad.upsell.click");
    public static final TrackerSection INBOX_AD_UPSELL_CANCEL =
            new TrackerSection("event.maillist.inboxad.upsell.cancel");

    /**
     * This name starts event.inboxad. without the maillist segment, so the INBOX_AD template
     * cannot produce it.
     */
    public static final TrackerSection PROGRAMMATIC_INBOX_AD_NO_FILL =
            new TrackerSection("event.inboxad.google.nofill");

    public static final TrackerSection BOTTOM_TEASER_UPSELL_VIEW =
            new TrackerSection("event.maillist.bottomteaser.view");
    public static final TrackerSection BOTTOM_TEASER_UPSELL_ACTION =
            new TrackerSection("event.maillist.bottomteaser.action");
    public static final TrackerSection BOTTOM_TEASER_UPSELL_CLOSE =
            new TrackerSection("event.maillist.bottomteaser.close");
    public static final TrackerSection BOTTOM_TEASER_UPSELL_CANCEL =
            new TrackerSection("event.maillist.bottomteaser.cancel");

    /**
     * The purchase field's name is click.iap.landingpage.purchase, a click. name on the landing
     * page, while success, cancellation and error use event.iap.api.
     */
    public static final TrackerSection IAP_LANDINGPAGE_VIEW =
            new TrackerSection("pi.iap.landingpage.view");
    public static final TrackerSection IAP_LANDINGPAGE_BACK =
            new TrackerSection("click.iap.landingpage.back");
    public static final TrackerSection IAP_API_SUCCESS =
            new TrackerSection("event.iap.api.success");
    public static final TrackerSection IAP_API_PURCHASE =
            new TrackerSection("click.iap.landingpage.purchase");
    public static final TrackerSection IAP_USER_CANCELLED =
            new TrackerSection("event.iap.api.user_cancelled");
    public static final TrackerSection IAP_API_ERROR =
            new TrackerSection("event.iap.api.error");

    public static final TrackerSection SETTINGS_OVERVIEW =
            new TrackerSection("pi.mail.settings.overview");
    public static final TrackerSection SETTINGS_ABOUT =
            new TrackerSection("pi.mail.settings.about");
    public static final TrackerSection SETTINGS_ABOUT_CCPA_CLICK =
            new TrackerSection("click.mail.settings.about.ccpa");
    public static final TrackerSection SETTINGS_ATTACHMENT_PREVIEW_ENABLE =
            new TrackerSection("event.mail.settings.attachment.preview.enable");
    public static final TrackerSection SETTINGS_ATTACHMENT_PREVIEW_DISABLE =
            new TrackerSection("event.mail.settings.attachment.preview.disable");
    /**
     * The three theme choices map to darkmode.enabled for forced night, darkmode.disabled for
     * forced day and darkmode.system for following the system setting. All three sit beside the
     * pi.mail.settings.darkmode dialog view.
     */
    public static final TrackerSection SETTINGS_THEME_DAY_NIGHT_DIALOG_VIEW =
            new TrackerSection("pi.mail.settings.darkmode");
    public static final TrackerSection SETTINGS_THEME_DAY_NIGHT_FORCE_NIGHT_SELECTED =
            new TrackerSection("event.mail.settings.darkmode.enabled");
    public static final TrackerSection SETTINGS_THEME_DAY_NIGHT_FORCE_DAY_SELECTED =
            new TrackerSection("event.mail.settings.darkmode.disabled");
    public static final TrackerSection SETTINGS_THEME_DAY_NIGHT_FOLLOW_SYSTEM_SELECTED =
            new TrackerSection("event.mail.settings.darkmode.system");
    public static final TrackerSection ACCOUNT_SETTINGS_CAL_DAV_ENABLE =
            new TrackerSection("event.mail.settings.caldav.enable");
    public static final TrackerSection ACCOUNT_SETTINGS_CAL_DAV_DISABLE =
            new TrackerSection("event.mail.settings.caldav.disable");

    /**
     * The post notice names fall into three groups by second segment: deeplink, settings and
     * webview. The webview close entries tell an event-driven close (close) from a user close
     * (dismiss).
     */
    public static final TrackerSection POST_AVISE_DEEPLINK_ACCOUNT_NOT_LOGGED_IN =
            new TrackerSection("event.deeplink.postavise.correct_user_not_logged_in");
    public static final TrackerSection POST_AVISE_DEEPLINK_NO_USER_LOGGED_IN =
            new TrackerSection("event.deeplink.postavise.no_user_logged_in");
    public static final TrackerSection POST_AVISE_DEEPLINK_POST_ACTIVATION =
            new TrackerSection("event.deeplink.postavise.activation");
    public static final TrackerSection POST_AVISE_SETTINGS_ENTRY_SHOWN =
            new TrackerSection("event.settings.postavise.view");
    public static final TrackerSection POST_AVISE_SETTINGS_ENTRY_CLICK =
            new TrackerSection("event.settings.postavise.click");
    public static final TrackerSection POST_AVISE_WEBPAGE_OPEN =
            new TrackerSection("event.webview.postavise.open");
    public static final TrackerSection POST_AVISE_WEBPAGE_CLOSE_BY_EVENT =
            new TrackerSection("event.webview.postavise.close");
    public static final TrackerSection POST_AVISE_WEBPAGE_CLOSE_BY_USER =
            new TrackerSection("event.webview.postavise.dismiss");
    public static final TrackerSection POST_AVISE_WEBPAGE_ERROR =
            new TrackerSection("event.webview.postavise.error");

    public static final TrackerSection ACCOUNT_SETTINGS_UPGRADE_VIEW =
            new TrackerSection("event.mail.accountsettings.mailstorage.upsell.view");
    public static final TrackerSection ACCOUNT_SETTINGS_UPGRADE_CLICK =
            new TrackerSection("click.mail.accountsettings.mailstorage.upsell");

    /**
     * The flexible update prompt uses event. for view and failure and click. for the two buttons.
     * The settings overview entry point has its own view and click names.
     */
    public static final TrackerSection IN_APP_UPDATE_VIEW_EVENT =
            new TrackerSection("event.inappupdate.flexible.view");
    public static final TrackerSection IN_APP_UPDATE_POSITIVE_EVENT =
            new TrackerSection("click.inappupdate.flexible.update");
    public static final TrackerSection IN_APP_UPDATE_DISMISS_EVENT =
            new TrackerSection("click.inappupdate.flexible.dismiss");
    public static final TrackerSection IN_APP_UPDATE_FAILED =
            new TrackerSection("event.inappupdate.flexible.failed");
    public static final TrackerSection IN_APP_UPDATE_SETTINGS_OVERVIEW_SHOW =
            new TrackerSection("event.mail.settings.overview.inappupdate.view");
    public static final TrackerSection IN_APP_UPDATE_SETTINGS_OVERVIEW_CLICK =
            new TrackerSection("click.mail.settings.overview.inappupdate.update");

    /**
     * The move flow has two entry clicks, from the list view and from the mail view, followed by
     * one shared target-folder select name.
     */
    public static final TrackerSection MOVE_MAILS_CLICK_ACTION_LIST =
            new TrackerSection("click.mail.move.targetfolder.list.view");
    public static final TrackerSection MOVE_MAIL_CLICK_ACTION_MAIL_VIEW =
            new TrackerSection("click.mail.move.targetfolder.mail.view");
    public static final TrackerSection MOVE_CLICK_TARGET_FOLDER =
            new TrackerSection("click.mail.move.targetfolder.select");

    /**
     * The pin settings screen uses pi.mail.settings.pinlock. Each toggle or change below extends
     * event.mail.settings.pinlock. with biometric, interval or pin.
     */
    public static final TrackerSection SETTINGS_PIN_SETTINGS_SHOWN =
            new TrackerSection("pi.mail.settings.pinlock");
    public static final TrackerSection SETTINGS_BIOMETRIC_ENABLED_EVENT =
            new TrackerSection("event.mail.settings.pinlock.biometric.enabled");
    public static final TrackerSection SETTINGS_BIOMETRIC_DISABLED_EVENT =
            new TrackerSection("event.mail.settings.pinlock.biometric.disabled");
    public static final TrackerSection SETTINGS_SCREENLOCK_SHOW_INTERVAL_CHANGED_EVENT =
            new TrackerSection("event.mail.settings.pinlock.interval.changed");
    public static final TrackerSection SETTINGS_SCREENLOCK_PIN_CHANGED_EVENT =
            new TrackerSection("event.mail.settings.pinlock.pin.changed");
    public static final TrackerSection SETTINGS_SCREENLOCK_PIN_ENABLED_EVENT =
            new TrackerSection("event.mail.settings.pinlock.pin.enabled");
    public static final TrackerSection SETTINGS_SCREENLOCK_PIN_DISABLED_EVENT =
            new TrackerSection("event.mail.settings.pinlock.pin.disabled");
    /**
     * The lockscreen events share event.lockscreen. and differ by unlock method (pin or biometric)
     * or by logout.
     */
    public static final TrackerSection SCREENLOCK_LOGOUT_EVENT =
            new TrackerSection("event.lockscreen.logout");
    public static final TrackerSection SCREENLOCK_PIN_UNLOCKED =
            new TrackerSection("event.lockscreen.pin.unlocked");
    public static final TrackerSection SCREENLOCK_BIOMETRIC_UNLOCKED =
            new TrackerSection("event.lockscreen.biometric.unlocked");

    public static final TrackerSection NETWORK_AVAILIBILITY_MISMATCH_TRACKER =
            new TrackerSection("info.networkconnection");

    /**
     * BODY_DOWNLOAD_FAILED and BODY_PERSISTING_FAILED share info.body. and end with .failed. The
     * sync failure names above end with .failure instead.
     */
    public static final TrackerSection BODY_DOWNLOAD_FAILED =
            new TrackerSection("info.body.download.failed");

    public static final TrackerSection BODY_PERSISTING_FAILED =
            new TrackerSection("info.body.persist.failed");

    /**
     * The private, empty constructor keeps other classes from creating instances, so every
     * constant here is reached statically.
     */
    private MailTrackerSections() {
    }
}
