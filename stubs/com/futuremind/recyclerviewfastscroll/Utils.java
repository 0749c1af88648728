// Stand-in for the fast-scroll widget com.futuremind.recyclerviewfastscroll (fastscroll 0.2.5, not served by
// Maven Central), written from the cloud module's callers: small view helpers.
package com.futuremind.recyclerviewfastscroll;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class Utils {
  private Utils() {
  }

  public static void setBackground(View view, Drawable drawable) {
    view.setBackground(drawable);
  }
}
