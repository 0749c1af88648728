package com.meltarix.portal.android.onlinestorage.crashtracking;

/**
 * Holds the category strings attached to breadcrumbs; the class is a constants holder and is never
 * instantiated.
 */
public class BreadcrumbCategory {

    /**
     * An action that the user performed
     */
    public static final String ACTION = "action";

    /**
     * A screen enter/leave
     */
    public static final String LIFECYCLE = "lifecycle";

    /**
     * A mime type info log
     */
    public static final String MIME_TYPE = "mime_type";

    /**
     * Breadcrumbs for AutoBackup issues
     */
    public static final String AUTOBACKUP = "autobackup";

    /**
     * General background jobs
     */
    public static final String JOBS = "jobs";

    /**
     * Timeline debugging breadcrumbs
     */
    public static final String TIMELINE = "timeline";

    /**
     * Crash context breadcrumb
     */
    public static final String CONTEXT = "context";

    /**
     * Cocos breadcrumb
     */
    public static final String COCOS = "cocos";

    /**
     * Transfer breadcrumb
     */
    public static final String TRANSFER = "transfer";

    /**
     * The ACLOUD constants are used as categories as they stand; their values are kept exactly as
     * written.
     */
    public static final String ACLOUD_3110 = "ACLOUD-3110";

    public static final String ACLOUD_3115 = "ACLOUD-3115";

    public static final String ACLOUD_3469 = "ACLOUD-3469";

    /**
     * A private constructor blocks instantiation, since only the static constants are meant to be
     * used.
     */
    private BreadcrumbCategory() {}
}
