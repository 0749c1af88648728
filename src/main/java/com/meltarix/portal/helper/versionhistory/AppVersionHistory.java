package com.meltarix.portal.helper.versionhistory;

/** What is known about the app versions installed on this device so far. */
public interface AppVersionHistory {

    /** Version code of the version installed before the current one; 0 when there was none. */
    int previousVersion();

    /** Version code of the running version. */
    int currentVersion();

    /** The installed version names, oldest first, as one readable string. */
    String versionHistory();
}
