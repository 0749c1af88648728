// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served by Maven Central).
// A banner view. No ad is served on this machine: loadAd ends, on the main thread, in the listener's
// onAdFailedToLoad with a "no fill" error.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

public class AdManagerAdView extends FrameLayout {
  private AdSize adSize;
  private String adUnitId;
  private AdListener adListener;

  public AdManagerAdView(Context context) {
    super(context);
  }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
  }

  public AdSize getAdSize() {
    return adSize;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  /**
   * This does not check that the size and unit ID were set. The real view throws
   * IllegalStateException when either is missing.
   */
  public void loadAd(AdManagerAdRequest request) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (adListener != null) {
        adListener.onAdFailedToLoad(LoadAdError.noFill());
      }
    });
  }

  public void destroy() {
    adListener = null;
  }
}
