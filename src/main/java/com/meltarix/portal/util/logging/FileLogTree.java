/*
 * Writes Timber log calls to a debug.log file in the given directory through a java.util.logging
 * Logger. The constructor attaches the file handler once. Each later log() call maps the Android
 * priority to a logging level and passes "tag/message", with any throwable, to that logger.
 */
package com.meltarix.portal.util.logging;

import android.annotation.SuppressLint;
import android.util.Log;

import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import timber.log.Timber;

@SuppressLint("LogNotTimber")
public class FileLogTree extends Timber.Tree {
    public static final String DEBUG_LOG_FILE_NAME = "debug.log";
    private final Logger logger = Logger.getLogger("App");

    public FileLogTree(String fileDirectory) {
        try {
            // 5242880 bytes is 5 × 1024 × 1024. A count of 1 keeps a single file, and append mode
            // keeps its earlier entries when the handler is opened.
            FileHandler fileHandler = new FileHandler(fileDirectory + "/" + DEBUG_LOG_FILE_NAME,
                    5242880, //5 MB
                    1, //Number of files used for rotated logs
                    true); // condition for appending or overriding existing log-file
            fileHandler.setFormatter(new LogFormatter());
            logger.addHandler(fileHandler);
            // If FileHandler throws, this line is skipped, so records still reach the parent
            // handlers.
            logger.setUseParentHandlers(false);
        } catch (Exception e) {
            Log.e("FileLogTree", "Failed to create logger", e);
        }

    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        try {
            // Priorities without a case, such as Log.ASSERT, write nothing.
            switch (priority) {
                case Log.WARN:
                    logger.log(Level.WARNING, formatMessage(tag, message), t);
                    break;

                case Log.ERROR:
                    logger.log(Level.SEVERE, formatMessage(tag, message), t);
                    break;

                case Log.INFO:
                case Log.VERBOSE:
                    logger.log(Level.INFO, formatMessage(tag, message), t);
                    break;

                case Log.DEBUG:
                    logger.log(Level.FINEST, formatMessage(tag, message), t);
                    break;
            }
        } catch (Exception e) {
            Log.e("FileLogTree", "Failed to create logger", e);
        }
    }

    private String formatMessage(String tag, String message) {
        return tag + "/" + message;
    }
}
