/*
 * Finds the name of the process this code runs in and decides whether it is the main mail process.
 * getCurrentProcessName reads /proc/<pid>/cmdline first. It falls back to the ActivityManager's
 * running-process list when that read fails or yields a name without a dot. isMailProcess reports
 * a dot-less name to the tracker as unknown, and otherwise rejects any name containing the
 * contact-sync or calendar-sync marker.
 */
package com.meltarix.portal.helper;

import android.app.ActivityManager;
import android.content.Context;

import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.tracking.MailTrackerSections;

import dagger.Reusable;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import timber.log.Timber;

@Reusable
public class ProcessHelper {

    private static final String CONTACT_SYNC_PROCESS_NAME = ":contactssync";
    private static final String CALENDAR_SYNC_PROCESS_NAME = ":calendarsync";
    private static final String ISO_CHARSET = "iso-8859-1";

    /**
     * Resolved only on first use, so creating the helper does not build a Tracker.
     */
    private dagger.Lazy<Tracker> trackerHelper;
    private Context context;

    public ProcessHelper(Context context, dagger.Lazy<Tracker> trackerHelper) {
        this.context = context;
        this.trackerHelper = trackerHelper;
    }

    public boolean isMailProcess() {
        final String processName = getCurrentProcessName();

        Timber.d("ProcessHelper processName: %s", processName);

        // A null or dot-less name gives false, so an unknown process is never treated as the mail
        // process.
        if (processName == null || !processName.contains(".")) {
            trackerHelper.get().callAccountIndependentTracker(MailTrackerSections.ERROR_PROCESS_NAME_UNKNOWN);
            return false;
        }

        return !processName.contains(CONTACT_SYNC_PROCESS_NAME)
                && !processName.contains(CALENDAR_SYNC_PROCESS_NAME);
    }

    /**
     * Try to find the current process name using two strategies.
     * <p>
     * 1. Use the command line arguments when a process starts using the /proc/PID/cmdline virtual file.
     * 2. Use the process list filtered by pid.
     *
     * @return current process' name or null if both attempts fail.
     */
    public String getCurrentProcessName() {
        String processName = null;

        try {
            processName = getCurrentProcessNameFromCmdline();
        } catch (Exception e) {
            Timber.w(e, "Unable to get current process name from command line");
        }

        // The dot is the test for a usable name. An empty string from cmdline also fails it and
        // triggers the fallback.
        if (processName == null || !processName.contains(".")) {
            processName = getCurrentProcessNameFromActivityManager();
        }

        return processName;
    }

    private String getCurrentProcessNameFromActivityManager() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> activityManagerProcesses = activityManager.getRunningAppProcesses();
        // A null list, or no entry matching this pid, gives null.
        if (activityManagerProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo info : activityManagerProcesses) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * Gets current process name via running process command line.
     *
     * @return command line.
     * @throws IOException if attempt to get the command line fails.
     */
    private String getCurrentProcessNameFromCmdline() throws IOException {
        BufferedReader bufferedReader = null;
        try {
            // ISO-8859-1 maps every byte to exactly one char, so no byte sequence fails to decode.
            bufferedReader = new BufferedReader(
                    new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"),
                            ISO_CHARSET));

            int c;
            StringBuilder processName = new StringBuilder();

            // read() returns -1 at end of file and 0 at the NUL byte that ends the first argument.
            // The loop stops at whichever comes first, keeping only the process name and none of
            // the later arguments.
            while ((c = bufferedReader.read()) > 0) {
                processName.append((char) c);
            }

            return processName.toString();

        } finally {
            Io.closeQuietly(bufferedReader);
        }
    }
}
