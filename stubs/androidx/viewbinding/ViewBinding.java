// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, not served by Maven Central):
// the type that the checked-in view bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}
