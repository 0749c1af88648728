// Stand-in for org.dmfs contentpal (android-contentpal 0.6, not served by Maven Central), written from the
// contacts and calendar sync code's callers: matches rows that match every predicate (all rows where there is none).
package org.dmfs.android.contentpal.predicates;

import org.dmfs.android.contentpal.Predicate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AllOf<T> implements Predicate<T> {
  private final List<Predicate<? super T>> predicates;

  @SafeVarargs
  public AllOf(Predicate<? super T>... predicates) {
    this.predicates = Arrays.asList(predicates);
  }

  @Override
  public String selection() {
    if (predicates.isEmpty()) {
      return "1";
    }
    StringBuilder selection = new StringBuilder();
    for (Predicate<? super T> predicate : predicates) {
      selection.append(selection.length() == 0 ? "(" : " and (").append(predicate.selection()).append(")");
    }
    return selection.toString();
  }

  @Override
  public List<String> arguments() {
    List<String> arguments = new ArrayList<>();
    for (Predicate<? super T> predicate : predicates) {
      arguments.addAll(predicate.arguments());
    }
    return arguments;
  }
}
