// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served by Maven Central).
// Told when a full-screen ad is shown, dismissed or fails to show.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
  public void onAdDismissedFullScreenContent() {
  }

  public void onAdFailedToShowFullScreenContent(AdError adError) {
  }

  public void onAdShowedFullScreenContent() {
  }
}
