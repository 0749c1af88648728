// Stand-in for org.dmfs contentpal (android-contentpal 0.6, not served by Maven Central), written from the
// contacts and calendar sync code's callers: matches rows whose column is null.
package org.dmfs.android.contentpal.predicates;

import org.dmfs.android.contentpal.Predicate;

import java.util.Collections;
import java.util.List;

public final class IsNull<T> implements Predicate<T> {
  private final String column;

  public IsNull(String column) {
    this.column = column;
  }

  @Override
  public String selection() {
    return column + " is null";
  }

  @Override
  public List<String> arguments() {
    return Collections.emptyList();
  }
}
