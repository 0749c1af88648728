// Stand-in for org.dmfs contentpal (android-contentpal 0.6, not served by Maven Central), written from the
// contacts and calendar sync code's callers: collects operations and writes them to the provider in batches.
package org.dmfs.android.contentpal;

public interface OperationsQueue {
  void enqueue(Iterable<? extends Operation<?>> operations);
}
