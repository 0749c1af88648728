// Stand-in for the ad SDK com.adition.android.sdk (not served by Maven Central).
// The errors an ad request can end with.
package com.adition.android.sdk;

public enum AditionErrorCode {
  NO_AD(1, "No ad available for this request");

  private final int id;
  private final String description;

  AditionErrorCode(int id, String description) {
    this.id = id;
    this.description = description;
  }

  public int getId() {
    return id;
  }

  public String getDescription() {
    return description;
  }
}
