// Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning, not served by Maven Central).
// The error a scan fails with.
package com.google.mlkit.common;

public class MlKitException extends Exception {
  public static final int NOT_ENOUGH_SPACE = 11;
  public static final int UNKNOWN = 13;

  private final int errorCode;

  public MlKitException(String message, int errorCode, Throwable cause) {
    super(message, cause);
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }
}
