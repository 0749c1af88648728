// Stand-in for androidx.recyclerview:recyclerview-selection (not served by Maven Central), written from the
// cloud module's callers: finds the item (position and key) under a touch event.
package androidx.recyclerview.selection;

import android.view.MotionEvent;

public abstract class ItemDetailsLookup<K> {
  public abstract ItemDetails<K> getItemDetails(MotionEvent e);

  /**
   * The library's ItemDetails also has inSelectionHotspot and inDragRegion, which are absent here.
   */
  public abstract static class ItemDetails<K> {
    public abstract int getPosition();

    public abstract K getSelectionKey();
  }
}
