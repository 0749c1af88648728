// Stand-in for org.dmfs contentpal (android-contentpal 0.6, not served by Maven Central), written from the
// contacts and calendar sync code's callers: one write to a content provider.
package org.dmfs.android.contentpal;

import android.content.ContentProviderOperation;

public interface Operation<T> {
  ContentProviderOperation.Builder contentOperationBuilder();
}
