// Stand-in for androidx.recyclerview:recyclerview-selection (not served by Maven Central), written from the
// cloud module's callers: keeps the set of selected keys of a RecyclerView, tells observers of each
// change, keeps the keys across instance state, and lets a long press start a selection and a tap
// in selection mode toggle an item.
package androidx.recyclerview.selection;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectionTracker<K> {
  public abstract void addObserver(SelectionObserver<K> observer);

  public abstract boolean hasSelection();

  public abstract Selection<K> getSelection();

  public abstract boolean isSelected(K key);

  public abstract boolean select(K key);

  public abstract boolean deselect(K key);

  public abstract boolean clearSelection();

  public abstract void onSaveInstanceState(Bundle state);

  public abstract void onRestoreInstanceState(Bundle state);

  /**
   * Only two of the library's callbacks are here. onItemStateChanged and onSelectionRefresh are
   * absent, so observers are never told which single key changed.
   */
  public abstract static class SelectionObserver<K> {
    public void onSelectionChanged() {
    }

    public void onSelectionRestored() {
    }
  }

  public abstract static class SelectionPredicate<K> {
    public abstract boolean canSetStateForKey(K key, boolean nextState);

    public abstract boolean canSetStateAtPosition(int position, boolean nextState);

    public abstract boolean canSelectMultiple();
  }

  public static final class Builder<K> {
    private final String selectionId;
    private final RecyclerView recyclerView;
    private final ItemKeyProvider<K> keyProvider;
    private final ItemDetailsLookup<K> detailsLookup;
    private final StorageStrategy<K> storage;
    private SelectionPredicate<K> predicate = new SelectionPredicate<K>() {
      @Override
      public boolean canSetStateForKey(K key, boolean nextState) {
        return true;
      }

      @Override
      public boolean canSetStateAtPosition(int position, boolean nextState) {
        return true;
      }

      @Override
      public boolean canSelectMultiple() {
        return true;
      }
    };

    public Builder(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
        ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storage) {
      // No argument checks are made here. The library's Builder rejects a null or blank
      // selectionId and a null RecyclerView.
      this.selectionId = selectionId;
      this.recyclerView = recyclerView;
      this.keyProvider = keyProvider;
      this.detailsLookup = detailsLookup;
      this.storage = storage;
    }

    public Builder<K> withSelectionPredicate(SelectionPredicate<K> predicate) {
      this.predicate = predicate;
      return this;
    }

    public SelectionTracker<K> build() {
      return new DefaultSelectionTracker<>(selectionId, recyclerView, keyProvider, detailsLookup, storage, predicate);
    }
  }
}
