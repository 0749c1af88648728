// Stand-in for the ad SDK com.adition.android.sdk (not served by Maven Central).
// A targeting key or value the SDK refuses.
package com.adition.android.sdk.exception;

public class ProfileValidationException extends Exception {
  public ProfileValidationException(String message) {
    super(message);
  }
}
