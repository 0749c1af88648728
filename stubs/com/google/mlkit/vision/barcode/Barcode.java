// Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning, not served by Maven Central).
// A barcode found in an image, with its raw text.
package com.google.mlkit.vision.barcode;

public class Barcode {
  public static final int FORMAT_QR_CODE = 256;

  private final String rawValue;

  Barcode(String rawValue) {
    this.rawValue = rawValue;
  }

  public String getRawValue() {
    return rawValue;
  }
}
