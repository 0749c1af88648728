// Stand-in for org.dmfs contentpal (android-contentpal 0.6, not served by Maven Central), written from the
// contacts and calendar sync code's callers: the rows of a view that match a predicate, read afresh on each iteration.
package org.dmfs.android.contentpal.rowsets;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import org.dmfs.android.contentpal.Predicate;
import org.dmfs.android.contentpal.Projection;
import org.dmfs.android.contentpal.RowDataSnapshot;
import org.dmfs.android.contentpal.RowSnapshot;
import org.dmfs.android.contentpal.View;
import org.dmfs.jems.function.Function;
import org.dmfs.jems.optional.Optional;
import org.dmfs.jems.optional.elementary.Absent;
import org.dmfs.jems.optional.elementary.Present;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QueryRowSet<T> implements Iterable<RowSnapshot<T>> {
  private final View<T> view;
  private final Projection<T> projection;
  private final Predicate<T> predicate;

  public QueryRowSet(View<T> view, Projection<T> projection, Predicate<T> predicate) {
    this.view = view;
    this.projection = projection;
    this.predicate = predicate;
  }

  @Override
  public Iterator<RowSnapshot<T>> iterator() {
    List<RowSnapshot<T>> rows = new ArrayList<>();
    try (Cursor cursor = view.rows(projection, predicate, null)) {
      if (cursor == null) {
        return rows.iterator();
      }
      int idColumn = cursor.getColumnIndex("_id");
      while (cursor.moveToNext()) {
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
          values.put(cursor.getColumnName(i), cursor.isNull(i) ? null : cursor.getString(i));
        }
        Uri uri = idColumn >= 0 ? ContentUris.withAppendedId(view.uri(), cursor.getLong(idColumn)) : view.uri();
        rows.add(new Snapshot<>(uri, values));
      }
    } catch (RemoteException e) {
      throw new RuntimeException("Query failed", e);
    }
    return rows.iterator();
  }

  private static final class Snapshot<T> implements RowSnapshot<T>, RowDataSnapshot<T> {
    private final Uri uri;
    private final Map<String, String> values;

    Snapshot(Uri uri, Map<String, String> values) {
      this.uri = uri;
      this.values = values;
    }

    @Override
    public Uri uri() {
      return uri;
    }

    @Override
    public RowDataSnapshot<T> values() {
      return this;
    }

    @Override
    public <V> Optional<V> data(String key, Function<String, V> converter) {
      String value = values.get(key);
      return value == null ? new Absent<>() : new Present<>(converter.value(value));
    }
  }
}
