// Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning, not served by Maven Central).
// Hands out scanners whose decoding is done by ZXing (com.google.zxing:core) on a background thread. A
// frame with no barcode gives an empty list; a decoding error fails the task with an MlKitException.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class BarcodeScanning {
  private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

  private BarcodeScanning() {
  }

  public static BarcodeScanner getClient(BarcodeScannerOptions options) {
    List<BarcodeFormat> formats = new ArrayList<>();
    for (int format : options.formats) {
      // Every format but QR_CODE is dropped, while the library honours all the formats it
      // supports.
      if (format == Barcode.FORMAT_QR_CODE) {
        formats.add(BarcodeFormat.QR_CODE);
      }
    }
    Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
    return image -> Tasks.call(EXECUTOR, () -> {
      MultiFormatReader reader = new MultiFormatReader();
      reader.setHints(hints);
      PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.getLuminance(), image.getWidth(),
          image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
      try {
        Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        // At most one barcode per frame, while the library lists every barcode it finds.
        return Collections.singletonList(new Barcode(result.getText()));
      } catch (NotFoundException e) {
        return Collections.<Barcode>emptyList();
      } catch (Exception e) {
        throw new MlKitException("Barcode decoding failed", MlKitException.UNKNOWN, e);
      }
    });
  }
}
