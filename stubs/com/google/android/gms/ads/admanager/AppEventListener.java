// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served by Maven Central).
// Receives app events sent by an ad.
package com.google.android.gms.ads.admanager;

public interface AppEventListener {
  void onAppEvent(String name, String info);
}
