// Stand-in for com.shockwave.pdfium.PdfPasswordException (pdfium-android, which android-pdf-viewer brings; not served
// by Maven Central): a document that needs a password, or was given a wrong one.
package com.shockwave.pdfium;

import java.io.IOException;

public class PdfPasswordException extends IOException {
  public PdfPasswordException(String message) {
    super(message);
  }
}
