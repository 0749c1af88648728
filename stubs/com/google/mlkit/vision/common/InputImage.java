// Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning, not served by Maven Central).
// A camera frame to scan: the luminance (Y) plane of a YUV_420_888 media image.
package com.google.mlkit.vision.common;

import android.media.Image;

import java.nio.ByteBuffer;

public final class InputImage {
  final byte[] luminance;
  final int width;
  final int height;

  private InputImage(byte[] luminance, int width, int height) {
    this.luminance = luminance;
    this.width = width;
    this.height = height;
  }

  /** Copies the frame's Y plane row by row; the rotation does not matter to the QR decoder. */
  public static InputImage fromMediaImage(Image image, int rotationDegrees) {
    int width = image.getWidth();
    int height = image.getHeight();
    // The image format isn't checked, while the library accepts only YUV_420_888 and JPEG and
    // rejects other formats.
    Image.Plane plane = image.getPlanes()[0];
    ByteBuffer buffer = plane.getBuffer();
    int rowStride = plane.getRowStride();
    int pixelStride = plane.getPixelStride();
    byte[] luminance = new byte[width * height];
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        luminance[y * width + x] = buffer.get(y * rowStride + x * pixelStride);
      }
    }
    return new InputImage(luminance, width, height);
  }

  public byte[] getLuminance() {
    return luminance;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}
