// Stand-in for com.github.barteksc.pdfviewer.listener.OnErrorListener (android-pdf-viewer, not served by Maven
// Central): told why a document could not be opened.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
  void onError(Throwable t);
}
