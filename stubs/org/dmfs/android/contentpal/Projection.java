// Stand-in for org.dmfs contentpal (android-contentpal 0.6, not served by Maven Central), written from the
// contacts and calendar sync code's callers: the columns to read.
package org.dmfs.android.contentpal;

public interface Projection<T> {
  String[] columns();
}
