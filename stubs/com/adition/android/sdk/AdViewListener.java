// Stand-in for the ad SDK com.adition.android.sdk (not served by Maven Central).
// Told how an ad request ended and of the ad's events.
package com.adition.android.sdk;

public interface AdViewListener {
  void onAdSDKError(AditionErrorCode errorCode, String data);

  void onAdClicked();

  void beforeAdSDKEvent(String event);

  void onAdSDKEvent(String status, String data);

  void onAdLoaded();

  void onAdFiredEvent(String eventName, String payload);
}
