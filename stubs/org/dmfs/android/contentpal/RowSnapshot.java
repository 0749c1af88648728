// Stand-in for org.dmfs contentpal (android-contentpal 0.6, not served by Maven Central), written from the
// contacts and calendar sync code's callers: one row read from a view, with its URI.
package org.dmfs.android.contentpal;

import android.net.Uri;

public interface RowSnapshot<T> {
  Uri uri();

  RowDataSnapshot<T> values();
}
