// Stand-in for the ad SDK com.adition.android.sdk (not served by Maven Central).
// The view an ad is shown in, with the request's targeting. No ad server is reached from this machine:
// execute() ends, on the main thread, in the listener's onAdSDKError with AditionErrorCode.NO_AD, so the
// view never holds an ad (its ad size stays 0 x 0).
package com.adition.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.adition.android.sdk.browser.AditionBrowser;
import com.adition.android.sdk.exception.ProfileValidationException;

import java.util.HashMap;
import java.util.Map;

public class AditionView extends FrameLayout {
  private final Map<String, String> profileTargeting = new HashMap<>();
  private AdViewListener adViewListener;
  private AditionBrowser browser;

  public AditionView(Context context, String contentUnitId, String networkId, boolean useSecureConnection) {
    super(context);
  }

  public void addProfileTargetingKey(String key, String value) throws ProfileValidationException {
    if (key == null || key.isEmpty()) {
      throw new ProfileValidationException("Empty profile targeting key");
    }
    profileTargeting.put(key, value);
  }

  public void setExternalUid(String externalUid, boolean nonPersonalized, boolean closure) {
  }

  public void gdprApplies() {
  }

  public void setBase64ConsentData(String consentData) {
  }

  public void setHumanLanguage(String language) {
  }

  public void setAdViewListener(AdViewListener adViewListener) {
    this.adViewListener = adViewListener;
  }

  public void setBrowser(AditionBrowser browser) {
    this.browser = browser;
  }

  public void execute() {
    new Handler(Looper.getMainLooper()).post(() -> {
      AdViewListener listener = adViewListener;
      if (listener != null) {
        listener.onAdSDKError(AditionErrorCode.NO_AD, null);
      }
    });
  }

  /** No ad is ever shown here, so there is none to close. */
  public void closeAd() {
  }

  public void setViewable(boolean viewable) {
  }

  public int getAdWidth() {
    return 0;
  }

  public int getAdHeight() {
    return 0;
  }
}
