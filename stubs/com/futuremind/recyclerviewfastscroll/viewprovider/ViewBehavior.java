// Stand-in for the fast-scroll widget com.futuremind.recyclerviewfastscroll (fastscroll 0.2.5, not served by
// Maven Central), written from the cloud module's callers: how the handle or the bubble reacts to grabbing and scrolling.
package com.futuremind.recyclerviewfastscroll.viewprovider;

public interface ViewBehavior {
  void onHandleGrabbed();

  void onHandleReleased();

  void onScrollStarted();

  void onScrollFinished();
}
