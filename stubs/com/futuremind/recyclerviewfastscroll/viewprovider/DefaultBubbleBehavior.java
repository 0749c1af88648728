// Stand-in for the fast-scroll widget com.futuremind.recyclerviewfastscroll (fastscroll 0.2.5, not served by
// Maven Central), written from the cloud module's callers: the bubble shows while the handle is grabbed.
package com.futuremind.recyclerviewfastscroll.viewprovider;

public class DefaultBubbleBehavior implements ViewBehavior {
  private final VisibilityAnimationManager animationManager;

  public DefaultBubbleBehavior(VisibilityAnimationManager animationManager) {
    this.animationManager = animationManager;
  }

  @Override
  public void onHandleGrabbed() {
    animationManager.show();
  }

  @Override
  public void onHandleReleased() {
    animationManager.hide();
  }

  @Override
  public void onScrollStarted() {
  }

  @Override
  public void onScrollFinished() {
  }
}
