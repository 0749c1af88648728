// Stand-in for org.dmfs contentpal (android-contentpal 0.6, not served by Maven Central), written from the
// contacts and calendar sync code's callers: matches rows whose column holds one of the given values; a row (RowSnapshot)
// among the values stands for its row id (the calendar sync passes master rows to find their exceptions).
package org.dmfs.android.contentpal.predicates;

import android.content.ContentUris;

import org.dmfs.android.contentpal.Predicate;
import org.dmfs.android.contentpal.RowSnapshot;

import java.util.ArrayList;
import java.util.List;

public final class In<T> implements Predicate<T> {
  private final String column;
  private final Iterable<?> values;

  public In(String column, Iterable<?> values) {
    this.column = column;
    this.values = values;
  }

  @Override
  public String selection() {
    StringBuilder placeholders = new StringBuilder();
    for (String ignored : arguments()) {
      placeholders.append(placeholders.length() == 0 ? "?" : ", ?");
    }
    return column + " in (" + placeholders + ")";
  }

  @Override
  public List<String> arguments() {
    List<String> arguments = new ArrayList<>();
    for (Object value : values) {
      arguments.add(value instanceof RowSnapshot
          ? String.valueOf(ContentUris.parseId(((RowSnapshot<?>) value).uri()))
          : String.valueOf(value));
    }
    return arguments;
  }
}
