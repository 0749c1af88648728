// Stand-in for com.google.ads.mediation.admob.AdMobAdapter (the AdMob mediation adapter of play-services-ads,
// not served by Maven Central): the key under which an ad request carries the AdMob extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
  private AdMobAdapter() {
  }
}
