// Stand-in for org.dmfs contentpal (android-contentpal 0.6, not served by Maven Central), written from the
// contacts and calendar sync code's callers: a table of a content provider: its URI and the predicate that limits every
// access to the rows this table stands for.
package org.dmfs.android.contentpal;

import android.net.Uri;

public interface Table<T> {
  Uri uri();

  Predicate<T> scoped(Predicate<T> predicate);
}
