// Stand-in for org.dmfs contentpal (android-contentpal 0.6, not served by Maven Central), written from the
// contacts and calendar sync code's callers: the values of one row.
package org.dmfs.android.contentpal;

import org.dmfs.jems.function.Function;
import org.dmfs.jems.optional.Optional;

public interface RowDataSnapshot<T> {
  /** The value of {@code key} converted by {@code converter}; absent where the value is null. */
  <V> Optional<V> data(String key, Function<String, V> converter);
}
