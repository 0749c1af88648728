// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served by Maven Central).
// The error an ad request ends with. This stand-in serves no ads: every request ends in "no fill".
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
  public static final int ERROR_CODE_NO_FILL = 3;
  static final String DOMAIN = "com.google.android.gms.ads";

  public LoadAdError(int code, String message, String domain) {
    super(code, message, domain);
  }

  /** The answer to every ad request here: no ad to show. */
  public static LoadAdError noFill() {
    return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", DOMAIN);
  }
}
