/*
 * Sends one HTTPS request to the waypoint address on an AsyncTask background thread and only logs
 * the outcome; nothing is returned to the caller. The address is the plain concatenation of
 * waypointUrl and waypointType, built when the task runs.
 */
package de.daltalix.android.qdslib;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Creates a separate thread for doing the needed way point connection with the server
 */
public class QdsInappWayPointTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = QdsInappWayPointTask.class.getCanonicalName();
    private String waypointUrl, waypointType;

    public QdsInappWayPointTask(String waypointUrl, String waypointType) {
        super();
        this.waypointUrl = waypointUrl;
        this.waypointType = waypointType;
    }

    @Override
    protected Void doInBackground(Void... params) {
        HttpsURLConnection urlConnection = null;
        try {
            URL url = new URL(waypointUrl + waypointType);
            // The cast requires the combined URL to use https. An http URL yields a different
            // connection class, and the cast then throws ClassCastException, which neither catch
            // block handles.
            urlConnection = (HttpsURLConnection) url.openConnection();
            // Only the read wait is capped, at 5000 ms.
            urlConnection.setReadTimeout(5000);
            urlConnection.connect();

            if(urlConnection.getResponseCode() == 200)
                Log.v(TAG, "Waypoint connection responsecode " + urlConnection.getResponseCode() + " : successful with " + waypointUrl + waypointType);
            else
                Log.v(TAG, "Waypoint connection responsecode " + urlConnection.getResponseCode() + " : failed with " + waypointUrl + waypointType);

        } catch (MalformedURLException e) {
            Log.e(TAG, "URL was malformed: " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "\nIOException during https request: " + e.getMessage());
        } finally {
            if(urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }
}
