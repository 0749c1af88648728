package de.daltalix.android.qdslib;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

public class QdsInappJsInterfaceClass {

    private static final String TAG = QdsInappJsInterfaceClass.class.getCanonicalName();
    private Activity activity;

    public QdsInappJsInterfaceClass(Activity activity) {
        this.activity = activity;
    }

    /**
     * Checks run in order OPT_OUT, LATER, PARTICIPATE, so the first match wins. Data matching none
     * of them leaves the view open.
     */
    @JavascriptInterface
    public void showAlert(String data) {
        // Here we implement what happen if user click on the view
        if (data.contains("OPT_OUT")) {
            removeFragment();

        } else if (data.contains("LATER")) {

            //close the fragment
            removeFragment();

        } else if (data.contains("PARTICIPATE")) {

            // The survey URL is taken from after the "---" marker in data.
            String url = createJsURLFromData(data);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);

            //close the fragment
            removeFragment();
        }
    }

    @JavascriptInterface
    public void sendLayerEvent(String trackingCode, String data, String layerId) {

        if (trackingCode.contains("LATER")) {
            //close the fragment
            removeFragment();
        }

    }

    /**
     * Take the link to the survey out of the parameter string
     * @param data Parameter string which contains besides other things the link to the survey
     * @return The URL to the survey
     */
    private String createJsURLFromData(String data){
        int i = data.indexOf("---");
        data = data.substring(i+3, data.length());
        return data;
    }

    /**
     * Remove the fragment wheather the user closed it or other reasons made it to close it
     */
    private void removeFragment() {
        // The fragment removed is whichever one sits in the activity's content container.
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        int id = (activity.findViewById(android.R.id.content)).getId();
        ft.remove(activity.getFragmentManager().findFragmentById(id));
        // Commit throws IllegalStateException after the activity's state is saved. In that case it
        // is only logged, and the fragment stays.
        try {
            ft.commit();
        } catch (IllegalStateException e) {
            Log.e(TAG, "removeFragment() - Could not commit fragmentTransaction for closing survey invitation: " + e.getMessage());
        }
    }
}
