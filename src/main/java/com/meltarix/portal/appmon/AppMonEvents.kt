/*
 * Each constant pairs the name sent to AppMon with a flag that MailAppMonProxy uses to choose
 * between an error event and a monitoring event.
 */
package com.meltarix.portal.appmon

/**
 * The events the mail app reports to AppMon; [isError] events go to the error bucket, the others
 * to the monitoring bucket.
 */
enum class AppMonEvents(val eventName: String, val isError: Boolean) {
    HOST_ACTIVITY_RESUMED("host_activity_resumed", false),
    CONFIG_DOWNLOADED("config_downloaded", false),
    CONFIG_DOWNLOAD_FAILED("config_download_failed", true),
    ACCOUNT_SETUP_FAILED("account_setup_failed", true),
    ACCOUNT_SETUP_AUTH_CODE_FAILED("account_setup_auth_code_failed", true),
    /**
     * User-side conditions such as a wrong password or a locked user are sent as monitoring
     * events, not as errors.
     */
    USER_PASSWORD_WRONG("user_password_wrong", false),
    USER_ACCOUNT_CORRUPTED("user_account_corrupted", true),
    USER_LOCKED("user_locked", false),
    MAIL_DOWNLOAD_FAILED("mail_download_failed", true),
    INSERTING_DRAFT_FAILED("inserting_draft_failed", true),
    POST_AVISE_BROWSER_NOT_FOUND("post_avise_browser_not_found", true),
    INBOX_AD_HIDDEN_WHILE_COPYING("inbox_ad_hidden_while_copying", false),
    INBOX_AD_DELETED_HIDDEN_INBOX_AD_WHILE_UPDATING("inbox_ad_deleted_hidden_inbox_ad_while_updating", false),
    UNCAUGHT_EXCEPTION("uncaught_exception", true)
}
