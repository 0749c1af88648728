// Stand-in for androidx.recyclerview:recyclerview-selection (not served by Maven Central), written from the
// cloud module's callers: the selected keys of a SelectionTracker, iterated and counted.
package androidx.recyclerview.selection;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Unlike the library's Selection, equals here compares identity, not keys.
 */
public class Selection<K> implements Iterable<K> {
  final Set<K> keys = new LinkedHashSet<>();

  public boolean contains(K key) {
    return keys.contains(key);
  }

  public int size() {
    return keys.size();
  }

  public boolean isEmpty() {
    return keys.isEmpty();
  }

  @Override
  public Iterator<K> iterator() {
    return keys.iterator();
  }
}
