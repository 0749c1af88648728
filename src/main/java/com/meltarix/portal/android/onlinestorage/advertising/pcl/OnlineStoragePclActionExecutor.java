/*
 * Carries out the link actions of PCL messages and reports their display, close and click events
 * to the tracker. executeAction picks a path by URI scheme. The "intent" scheme starts one of the
 * whitelisted activities, "https" opens a custom tab, "ottjump" goes to OTTJumpHandler, and
 * "action" goes to the IAP executor. The executor keeps per-screen state that callers set
 * beforehand. setupOttJump supplies the account, fragment manager and tab color used by ottjump
 * links. setAssociatedPclMessage supplies the message that the auto-upload intent requires.
 */
package com.meltarix.portal.android.onlinestorage.advertising.pcl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultCaller;
import androidx.fragment.app.FragmentManager;

import com.meltarix.android.pcl.model.PCLMessage;
import com.meltarix.android.pcl.ui.PCLActionExecutor;
import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection;
import com.meltarix.portal.android.onlinestorage.tracking.UpsellingLabelBuilder;
import com.meltarix.portal.android.onlinestorage.utils.CustomTabsLauncher;

import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;

import timber.log.Timber;

public class OnlineStoragePclActionExecutor implements PCLActionExecutor {

    public static final String AUTO_UPLOAD_PREFERENCES_ACTIVITY_CLASSNAME = "com.meltarix.portal.android.onlinestorage.preferences.autoupload.AutouploadPreferencesActivity";
    private static final String SEARCH_ACTIVITY_CLASSNAME = "com.meltarix.portal.android.onlinestorage.search.SearchActivity";

    public static final String INTENT_INFO_LAYER_PCL_ID = "info.layer.pcl.id";
    public static final String INTENT_INFO_LAYER_PCL_CAMPAIGN = "info.layer.pcl.campaign";

    private static final String SCHEME_ACTION_INTENT = "action";
    private static final String SCHEME_INTERNET_INTENT = "https";
    public static final String SCHEME_INTENT = "intent";
    private static final String INTENT_INFO_LAYER_ACTION = "info.layer.link";

    private static final String PARAMETER_CAMPAIGN = "campaign";

    /**
     * Only these two activity class names can be started through the "intent" scheme; a link
     * naming any other host starts nothing.
     */
    private static final List<String> whiteList = Arrays.asList(AUTO_UPLOAD_PREFERENCES_ACTIVITY_CLASSNAME, SEARCH_ACTIVITY_CLASSNAME);

    private final Context context;
    private final CustomTabsLauncher customTabsLauncher;
    private final Tracker tracker;
    private final UpsellingLabelBuilder upsellingLabelBuilder;

    /**
     * Set through setAssociatedPclMessage and read only when the target is the auto-upload
     * preferences activity.
     */
    private PCLMessage pclMessage;
    /**
     * This field, fragmentManager and chromeTabColor stay null until setupOttJump runs, and they
     * are passed unchanged to the ottjump handler.
     */
    private HostAccount selectedAccount;
    private FragmentManager fragmentManager;
    private final OTTJumpHandler ottJumpHandler;
    private Integer chromeTabColor;
    private final PclIapActionExecutor iapActionExecutor;
    private final OkHttpClient okHttpClient;

    OnlineStoragePclActionExecutor(Context context, Tracker tracker, CustomTabsLauncher customTabsLauncher,
                                   OTTJumpHandler ottJumpHandler, PclIapActionExecutor iapActionExecutor, OkHttpClient okHttpClient,
                                   UpsellingLabelBuilder upsellingLabelBuilder) {
        this.context = context;
        this.customTabsLauncher = customTabsLauncher;
        this.tracker = tracker;
        this.ottJumpHandler = ottJumpHandler;
        this.iapActionExecutor = iapActionExecutor;
        this.okHttpClient = okHttpClient;
        this.upsellingLabelBuilder = upsellingLabelBuilder;
    }

    /**
     * Forwards the result caller and fragment manager to the IAP executor; this class stores
     * neither of them.
     */
    public void setupIap(ActivityResultCaller caller, FragmentManager fragmentManager) {
        iapActionExecutor.setupIap(caller, fragmentManager);
    }

    public void setupOttJump(HostAccount account, FragmentManager fragmentManager, Integer chromeTabColor) {
        this.selectedAccount = account;
        this.fragmentManager = fragmentManager;
        this.chromeTabColor = chromeTabColor;
    }

    /**
     * Only the auto-upload preferences activity receives the message id and campaign as extras;
     * the search activity gets just the link's query parameters.
     */
    private boolean actionRequiresPclIdAndCampaign(String host) {
        return host.equals(AUTO_UPLOAD_PREFERENCES_ACTIVITY_CLASSNAME);
    }

    /**
     * Fails with IllegalArgumentException when no message has been associated, so
     * setAssociatedPclMessage must run before an auto-upload link is executed.
     */
    private void addPclToIntent(Intent intent) {
        if (this.pclMessage == null) {
            throw new IllegalArgumentException("PCL Message was required but not set");
        }

        intent.putExtra(INTENT_INFO_LAYER_PCL_ID, pclMessage.getId());
        intent.putExtra(INTENT_INFO_LAYER_PCL_CAMPAIGN, pclMessage.getCampaign());
    }


    /**
     * TextUtils.isEmpty also treats a null host as empty, so a URI without a host is rejected
     * before the list lookup.
     */
    private boolean isActionAllowed(String host) {
        return !TextUtils.isEmpty(host) && whiteList.contains(host);
    }

    @Override
    public boolean executeAction(Uri action) {
        boolean startedIntent = false;
        String scheme = action.getScheme();

        if (SCHEME_INTENT.equals(scheme)) {
            Timber.v("Intent defined for action: %s", action);
            String host = action.getHost();
            if (isActionAllowed(host)) {
                Intent intent = new Intent();
                intent.setClassName(context, host);
                // Starting an activity from a Context that is not an Activity requires the
                // new-task flag, and the injected context is not guaranteed to be one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(INTENT_INFO_LAYER_ACTION);

                // add pcl id and campaign
                if (actionRequiresPclIdAndCampaign(host)) {
                    addPclToIntent(intent);
                }

                // add parameter to intent
                for (String name : action.getQueryParameterNames()) {
                    // Each query parameter becomes a string extra. For a repeated name,
                    // getQueryParameter yields only the first value.
                    intent.putExtra(name, action.getQueryParameter(name));
                }
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // A missing activity is only logged; the method still reports the link as
                    // handled.
                    Timber.w(e, "No activity found");
                }
            }
            startedIntent = true;
        } else if (SCHEME_INTERNET_INTENT.equals(scheme)) {
            Timber.v("Intent defined for internet action: %s", action);
            // The whole https URI is opened as given, without any parameters being added.
            customTabsLauncher.launch(action, context);
            startedIntent = true;
        } else if ("ottjump".equals(scheme)) {
            // The campaign is null when the link has no campaign parameter. The full link string
            // is passed as well, so the handler receives every parameter.
            String campaign = action.getQueryParameter(PARAMETER_CAMPAIGN);
            ottJumpHandler.doOTTJump(action.toString(), campaign, selectedAccount, fragmentManager, chromeTabColor, okHttpClient);
            startedIntent = true;
        } else if (SCHEME_ACTION_INTENT.equals(scheme)) {
            // Links with the "action" scheme that the IAP executor does not recognise fall through
            // to a warning and a false result.
            if (iapActionExecutor.isIapAction(action)) {
                iapActionExecutor.execute(action);
                startedIntent = true;
            } else {
                Timber.w("Not supported Action: %s", action);
            }
        } else {
            Timber.w("Scheme is not supported - %s", action);
        }

        return startedIntent;
    }

    @Override
    public void pclClosed(PCLMessage productCommunicationMessage) {
        callPclTracker(productCommunicationMessage, TrackerSection.PCL_BIG_CLOSE, TrackerSection.PCL_SMALL_CLOSE);
    }

    @Override
    public void actionClicked(PCLMessage productCommunicationMessage) {
        callPclTracker(productCommunicationMessage, TrackerSection.PCL_BIG_CONFIG_CLICK, TrackerSection.PCL_SMALL_CONFIG_CLICK);
    }

    @Override
    public void pclShown(PCLMessage productCommunicationMessage) {
        callPclTracker(productCommunicationMessage, TrackerSection.PI_PCL_BIG, TrackerSection.PCL_SMALL_DISPLAYED);
    }

    /**
     * Chooses the list-item or fullscreen section from the message type; a message of any other
     * type sends no tracking call at all.
     */
    private void callPclTracker(PCLMessage productCommunicationMessage, TrackerSection fullscreenPixel, TrackerSection listItemPixel) {
        // type 3 is shown as list item, type 1 as fullscreen
        if (productCommunicationMessage.getType() == 3) {
            tracker.callTracker(listItemPixel, createPclTrackingLabel(productCommunicationMessage));
        } else if (productCommunicationMessage.getType() == 1) {
            tracker.callTracker(fullscreenPixel, createPclTrackingLabel(productCommunicationMessage));
        }
    }

    /**
     * Prefixes a non-empty campaign label with "&". For id 42 and a builder result of "abc", the
     * label is "id=42&abc"; for an empty result it is just "id=42".
     */
    private String createPclTrackingLabel(PCLMessage productCommunicationMessage) {
        String campaign = upsellingLabelBuilder.build(productCommunicationMessage.getCampaign());
        if (!campaign.isEmpty()) {
            campaign = "&" + campaign;
        }
        return "id=" + productCommunicationMessage.getId() + campaign;
    }

    /**
     * Replaces any earlier message. The new message is used by later auto-upload links, not by
     * tracking calls, which take the message as an argument.
     */
    public void setAssociatedPclMessage(PCLMessage pclMessage) {
        this.pclMessage = pclMessage;
    }
}
