// Stand-in for androidx.recyclerview:recyclerview-selection (not served by Maven Central), written from the
// cloud module's callers: keeps a selection in a Bundle across instance state.
package androidx.recyclerview.selection;

import android.os.Bundle;

import java.util.ArrayList;

public abstract class StorageStrategy<K> {
  abstract void save(Selection<K> selection, String bundleKey, Bundle state);

  abstract void restore(Bundle state, String bundleKey, Selection<K> into);

  public static StorageStrategy<String> createStringStorage() {
    return new StorageStrategy<String>() {
      @Override
      void save(Selection<String> selection, String bundleKey, Bundle state) {
        // The keys are written straight into the given Bundle. The library nests them in a Bundle
        // made by asBundle, which this stub does not have.
        state.putStringArrayList(bundleKey, new ArrayList<>(selection.keys));
      }

      @Override
      void restore(Bundle state, String bundleKey, Selection<String> into) {
        ArrayList<String> keys = state.getStringArrayList(bundleKey);
        if (keys != null) {
          into.keys.addAll(keys);
        }
      }
    };
  }
}
