// Stand-in for androidx.recyclerview:recyclerview-selection (not served by Maven Central), written from the
// cloud module's callers: maps adapter positions to selection keys and back.
package androidx.recyclerview.selection;

public abstract class ItemKeyProvider<K> {
  /** Every key can be mapped to its position and back at any time. */
  public static final int SCOPE_MAPPED = 0;
  /** Only the keys of items currently laid out can be mapped. */
  public static final int SCOPE_CACHED = 1;

  /**
   * Stored but never read here. The library exposes the scope through hasAccess, which this stub
   * does not have.
   */
  private final int scope;

  protected ItemKeyProvider(int scope) {
    this.scope = scope;
  }

  public abstract K getKey(int position);

  /** The adapter position of {@code key}, or a negative number (RecyclerView.NO_POSITION) when unknown. */
  public abstract int getPosition(K key);
}
