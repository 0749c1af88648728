// Stand-in for the ad SDK com.adition.android.sdk (not served by Maven Central).
// Opens the page of a clicked ad.
package com.adition.android.sdk.browser;

public interface AditionBrowser {
  void openBrowserForAd(String url);
}
