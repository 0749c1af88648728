// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served by Maven Central).
// A banner's size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
  private final int height;

  /**
   * The width is dropped here; the real AdSize keeps it.
   */
  public AdSize(int width, int height) {
    this.height = height;
  }

  public int getHeightInPixels(Context context) {
    return Math.round(height * context.getResources().getDisplayMetrics().density);
  }
}
