package com.meltarix.portal.helper.versionhistory;

import android.content.Context;

/** Reads, and updates with the running version, the stored version history. */
public interface AppVersionHistoryFactory {

    AppVersionHistory appVersionHistoryInfo(Context context);
}
