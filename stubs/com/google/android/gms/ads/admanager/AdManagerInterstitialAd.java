// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served by Maven Central).
// An interstitial ad. No ad is served on this machine: load ends, on the main thread, in the callback's
// onAdFailedToLoad with a "no fill" error, so no instance is ever handed out.
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class AdManagerInterstitialAd {
  public static void load(Context context, String adUnitId, AdManagerAdRequest request,
      AdManagerInterstitialAdLoadCallback callback) {
    // Context, ad unit id and request are ignored, while the SDK requests an ad for that unit.
    new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
  }

  public abstract void setAppEventListener(AppEventListener listener);

  public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

  public abstract void show(Activity activity);
}
