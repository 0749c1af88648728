// Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning, not served by Maven Central).
// Scans an image for barcodes; the decoding is handed on to ZXing (com.google.zxing:core).
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

/**
 * No close(), unlike the library's scanner.
 */
public interface BarcodeScanner {
  Task<List<Barcode>> process(InputImage image);
}
