// Stand-in for androidx.recyclerview:recyclerview-selection (not served by Maven Central), written from the
// cloud module's callers: the tracker that SelectionTracker.Builder builds.
package androidx.recyclerview.selection;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

final class DefaultSelectionTracker<K> extends SelectionTracker<K> {
  private final String bundleKey;
  private final RecyclerView recyclerView;
  private final ItemKeyProvider<K> keyProvider;
  private final ItemDetailsLookup<K> detailsLookup;
  private final StorageStrategy<K> storage;
  private final SelectionPredicate<K> predicate;
  private final Selection<K> selection = new Selection<>();
  private final List<SelectionObserver<K>> observers = new ArrayList<>();

  DefaultSelectionTracker(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
      ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storage, SelectionPredicate<K> predicate) {
    this.bundleKey = "androidx.recyclerview.selection:" + selectionId;
    this.recyclerView = recyclerView;
    this.keyProvider = keyProvider;
    this.detailsLookup = detailsLookup;
    this.storage = storage;
    this.predicate = predicate;
    // Gesture handling is wired up here, in the constructor, and covers only long press and tap.
    // In the library, Builder.build() sets it up and also offers band (drag) selection and mouse
    // input.
    listenToTouches();
  }

  /** A long press selects the item under it; in selection mode a tap toggles the item. */
  private void listenToTouches() {
    GestureDetector detector = new GestureDetector(recyclerView.getContext(),
        new GestureDetector.SimpleOnGestureListener() {
          @Override
          public void onLongPress(MotionEvent e) {
            K key = keyAt(e);
            if (key != null) {
              select(key);
            }
          }

          @Override
          public boolean onSingleTapUp(MotionEvent e) {
            K key = keyAt(e);
            if (key == null || !hasSelection()) {
              return false;
            }
            return isSelected(key) ? deselect(key) : select(key);
          }
        });
    recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
      @Override
      public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        detector.onTouchEvent(e);
        return false;
      }
    });
  }

  private K keyAt(MotionEvent e) {
    ItemDetailsLookup.ItemDetails<K> details = detailsLookup.getItemDetails(e);
    return details != null ? details.getSelectionKey() : null;
  }

  @Override
  public void addObserver(SelectionObserver<K> observer) {
    observers.add(observer);
  }

  @Override
  public boolean hasSelection() {
    return !selection.isEmpty();
  }

  @Override
  public Selection<K> getSelection() {
    return selection;
  }

  @Override
  public boolean isSelected(K key) {
    return key != null && selection.contains(key);
  }

  @Override
  public boolean select(K key) {
    if (key == null || selection.contains(key) || !canSetState(key, true)) {
      return false;
    }
    if (!predicate.canSelectMultiple()) {
      for (K other : new ArrayList<>(selection.keys)) {
        selection.keys.remove(other);
        itemChanged(other);
      }
    }
    selection.keys.add(key);
    itemChanged(key);
    notifySelectionChanged();
    return true;
  }

  @Override
  public boolean deselect(K key) {
    if (key == null || !selection.contains(key) || !canSetState(key, false)) {
      return false;
    }
    selection.keys.remove(key);
    itemChanged(key);
    notifySelectionChanged();
    return true;
  }

  @Override
  public boolean clearSelection() {
    if (selection.isEmpty()) {
      return false;
    }
    List<K> cleared = new ArrayList<>(selection.keys);
    selection.keys.clear();
    for (K key : cleared) {
      itemChanged(key);
    }
    notifySelectionChanged();
    return true;
  }

  @Override
  public void onSaveInstanceState(Bundle state) {
    storage.save(selection, bundleKey, state);
  }

  @Override
  public void onRestoreInstanceState(Bundle state) {
    if (state == null || !state.containsKey(bundleKey)) {
      return;
    }
    selection.keys.clear();
    storage.restore(state, bundleKey, selection);
    RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
    if (adapter != null && !recyclerView.isComputingLayout()) {
      adapter.notifyDataSetChanged();
    }
    for (SelectionObserver<K> observer : new ArrayList<>(observers)) {
      observer.onSelectionRestored();
    }
  }

  private boolean canSetState(K key, boolean nextState) {
    if (!predicate.canSetStateForKey(key, nextState)) {
      return false;
    }
    int position = keyProvider.getPosition(key);
    return position < 0 || predicate.canSetStateAtPosition(position, nextState);
  }

  /** Lets the adapter rebind the row of {@code key}, so it shows its new state. */
  private void itemChanged(K key) {
    RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
    int position = keyProvider.getPosition(key);
    if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
      return;
    }
    if (recyclerView.isComputingLayout()) {
      recyclerView.post(() -> adapter.notifyItemChanged(position));
    } else {
      // No payload is passed, so the whole row is rebound. The library passes
      // SelectionTracker.SELECTION_CHANGED_MARKER as the payload, and this stub does not define
      // that constant.
      adapter.notifyItemChanged(position);
    }
  }

  private void notifySelectionChanged() {
    for (SelectionObserver<K> observer : new ArrayList<>(observers)) {
      observer.onSelectionChanged();
    }
  }
}
