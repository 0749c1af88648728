package com.meltarix.portal.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meltarix.portal.html.HtmlSanitizer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Scanner;

import org.apache.commons.io.IOUtils;

import timber.log.Timber;

/**
 * Writes and deletes Body files to the disk.
 */
public class BodyFileHelper {

    public static final String BODY_DIR_NAME = "bodies";

    /**
     * Method to read from an InputStream and save it into a file
     *
     * @param inputStream is the InputStream used for reading
     * @param file is the file that the inputStream will be written to
     */
    public static void copyInputStreamToFile(InputStream inputStream, File file) {
        // Copies the stream, and on any failure deletes the partly written file so no truncated
        // body stays on disk.
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            int read;
            byte[] bytes = new byte[1024];
            // The loop stops on a read count of 0 as well as -1, so a stream that returns 0 ends
            // the copy early.
            while ((read = inputStream.read(bytes)) > 0) {
                outputStream.write(bytes, 0, read);
            }
        } catch (Exception e) {
            Timber.e(e, "Error copying InputStream to file");
            if (!file.delete()) {
                Timber.e(e, "Error also trying to delete the file");
            }
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                // The input stream is closed here as well, so callers must not reuse it
                // afterwards.
                inputStream.close();
            } catch (IOException e) {
                Timber.e(e, "Error copying InputStream to file");
            }
        }
    }

    /**
     * Method used to save the body of a mail as a File
     *
     * @param bodyInputStream is the stream with the message to be saved to disk or cache
     * @param cacheFile is the file used to save the HTML content
     * @param contentType is the content type of the body
     * @param isPgpMime <code>true</code> if the message is a PGP/MIME message
     * @return <code>true</code> if the file contained sanitized content
     * @throws IOException if the body couldn't be read
     */
    public static boolean saveToFile(InputStream bodyInputStream, File cacheFile, String contentType, boolean isPgpMime) throws IOException {
        boolean isSanitized;
        // PGP/MIME bodies are written unchanged and never count as sanitized; all other bodies go
        // through the HTML sanitizer.
        if (isPgpMime) {
            isSanitized = false;
            copyInputStreamToFile(bodyInputStream, cacheFile);
        } else {
            isSanitized = HtmlSanitizer.sanitizeStreamAndSaveHTMLToFile(bodyInputStream, cacheFile, contentType);
        }
        return isSanitized;
    }

    /**
     * Get the directory for a specific accountId where the bodies will be stored
     *
     * @param context is the context used to read the cache directory from the OS
     * @param accountId is the accountId used to get to the account specific directory.
     * @return the File representing the directory
     */
    public static File getBodyDirectory(Context context, long accountId) {
        File cacheDirectory = context.getCacheDir();
        File bodyDirectory = new File(cacheDirectory, BODY_DIR_NAME);
        File accountDirectory = new File(bodyDirectory, String.valueOf(accountId));
        // Failure to create the directory is only logged; the returned File may still point at a
        // missing directory.
        if (!accountDirectory.exists() && !accountDirectory.mkdirs()) {
            Timber.e("The directory does not exist and could not be created for path: %s", accountDirectory.getAbsolutePath());
        }
        return accountDirectory;
    }

    /**
     * Deletes a file.
     *
     * @param uri is the Uri formatted pointer to the file.
     */
    public static void deleteBodyFile(Uri uri) {
        // Only the Uri's path is used, so the scheme is ignored and a content Uri would not
        // resolve to its file.
        File file = new File(uri.getPath());
        if (!file.delete()) {
            Timber.e("Body file could not be deleted");
        }
    }

    /**
     * Method used to get the body content as String from a Uri
     *
     * @param context is the Context used to get the current ContentResolver
     * @param fileUri is the URI pointing to a file
     * @return the String content
     */
    public static String getDataFromFileUri(Context context, Uri fileUri) {
        String streamAsString = null;
        InputStream cursor = null;
        try {
            File dataFile = new File(fileUri.getPath());
            // A missing file returns null before any stream is opened; read errors also end in
            // null.
            if (dataFile.exists()) {
                cursor = context.getContentResolver().openInputStream(fileUri);
            } else {
                return null;
            }
            if (cursor != null) {
                // The bytes are decoded with the platform default charset, unlike readLine, which
                // uses UTF-8.
                streamAsString = IOUtils.toString(cursor, Charset.defaultCharset());
            }
        } catch (Exception ex) {
            Timber.e(ex, "Error copying Uri to String");
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (IOException e) {
                    Timber.e(e, "Error copying Uri to String");
                }
            }
        }
        return streamAsString;
    }

    /**
     * Method used to get a new body file.
     *
     * @param context is the context used to get the cache directory
     * @param accountId is the account id for which the file is used.
     * @return the new file
     */
    public static File getNewFile(Context context, long accountId) {
        final File directory = getBodyDirectory(context, accountId);
        // Names come from the current millisecond, so two calls in the same millisecond for one
        // account return the same file.
        String timestamp = String.valueOf(System.currentTimeMillis());
        return new File(directory, timestamp + ".html");
    }

    /**
     * Method used to get a new body file.
     *
     * @param context is the context used to get the cache directory
     * @param accountId is the account id for which the file is used.
     * @param id the message id for which the file is used
     * @return the new file
     */
    public static File getNewFileForMailBody(Context context, long accountId, long id) {
        final File directory = getBodyDirectory(context, accountId);
        // The name depends only on the message id, so saving again for the same message overwrites
        // the earlier file.
        return new File(directory, String.valueOf(id) + ".html");
    }

    /**
     * Method used to get a file from a file Uri.
     *
     * @param fileUri is the Uri to the file
     * @return the file
     */
    public static File getFileFromFileUri(Uri fileUri) {
        return new File(fileUri.getPath());
    }

    /**
     * Method used to get a Uri from a string
     *
     * @param filepath is the string containing a Uri
     * @return the converted Uri, null if the string was null, empty or not a file URI
     */
    public Uri getUriFromString(String filepath) {
        Uri result = null;
        if (!TextUtils.isEmpty(filepath)) {
            Uri uri = Uri.parse(filepath);
            if (uri != null && uri.toString().startsWith("file:///")) {
                result = uri;
            }
        }
        return result;
    }

    /**
     * Reads the first line of a file.
     *
     * @param uri Uri to the file
     * @return the first line of the file
     */
    public String readLine(Uri uri) {
        File file = new File(uri.getPath());
        String line = null;
        Scanner scanner = null;
        try {
            scanner = new Scanner(file, "UTF-8");
            // nextLine throws NoSuchElementException on an empty file; only IOException is caught
            // here, so that exception reaches the caller.
            line = scanner.nextLine();
        } catch (IOException e) {
            Timber.i(e, "Could not load file with body");
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }
        return line;
    }
}
