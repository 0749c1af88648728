// Stand-in for org.dmfs contentpal (android-contentpal 0.6, not served by Maven Central), written from the
// contacts and calendar sync code's callers: a selection with its arguments.
package org.dmfs.android.contentpal;

import java.util.List;

public interface Predicate<T> {
  String selection();

  List<String> arguments();
}
