// Stand-in for org.dmfs contentpal (android-contentpal 0.6, not served by Maven Central), written from the
// contacts and calendar sync code's callers: matches rows that do not match the predicate.
package org.dmfs.android.contentpal.predicates;

import org.dmfs.android.contentpal.Predicate;

import java.util.List;

public final class Not<T> implements Predicate<T> {
  private final Predicate<? super T> predicate;

  public Not(Predicate<? super T> predicate) {
    this.predicate = predicate;
  }

  @Override
  public String selection() {
    return "not (" + predicate.selection() + ")";
  }

  @Override
  public List<String> arguments() {
    return predicate.arguments();
  }
}
