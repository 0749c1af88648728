// Stand-in for org.dmfs contentpal (android-contentpal 0.6, not served by Maven Central), written from the
// contacts and calendar sync code's callers: a projection of the named columns.
package org.dmfs.android.contentpal.projections;

import org.dmfs.android.contentpal.Projection;

public final class MultiProjection<T> implements Projection<T> {
  private final String[] columns;

  public MultiProjection(String... columns) {
    this.columns = columns.clone();
  }

  @Override
  public String[] columns() {
    return columns.clone();
  }
}
