// Stand-in for the fast-scroll widget com.futuremind.recyclerviewfastscroll (fastscroll 0.2.5, not served by
// Maven Central), written from the cloud module's callers: makes the handle and bubble views of a FastScroller and their behaviours,
// and passes grab and scroll events on to the behaviours.
package com.futuremind.recyclerviewfastscroll.viewprovider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.futuremind.recyclerviewfastscroll.FastScroller;

public abstract class ScrollerViewProvider {
  private FastScroller scroller;
  private ViewBehavior handleBehavior;
  private ViewBehavior bubbleBehavior;

  public void setFastScroller(FastScroller scroller) {
    this.scroller = scroller;
  }

  protected Context getContext() {
    return scroller.getContext();
  }

  protected FastScroller getScroller() {
    return scroller;
  }

  public abstract View provideHandleView(ViewGroup container);

  public abstract View provideBubbleView(ViewGroup container);

  public abstract TextView provideBubbleTextView();

  /** Where the bubble sits along the scroll axis, relative to the handle. */
  public abstract int getBubbleOffset();

  protected abstract ViewBehavior provideHandleBehavior();

  protected abstract ViewBehavior provideBubbleBehavior();

  /** Called by the FastScroller once the views are provided. */
  public void createBehaviors() {
    handleBehavior = provideHandleBehavior();
    bubbleBehavior = provideBubbleBehavior();
  }

  public void onHandleGrabbed() {
    if (handleBehavior != null) {
      handleBehavior.onHandleGrabbed();
    }
    if (bubbleBehavior != null) {
      bubbleBehavior.onHandleGrabbed();
    }
  }

  public void onHandleReleased() {
    if (handleBehavior != null) {
      handleBehavior.onHandleReleased();
    }
    if (bubbleBehavior != null) {
      bubbleBehavior.onHandleReleased();
    }
  }

  public void onScrollStarted() {
    if (handleBehavior != null) {
      handleBehavior.onScrollStarted();
    }
    if (bubbleBehavior != null) {
      bubbleBehavior.onScrollStarted();
    }
  }

  public void onScrollFinished() {
    if (handleBehavior != null) {
      handleBehavior.onScrollFinished();
    }
    if (bubbleBehavior != null) {
      bubbleBehavior.onScrollFinished();
    }
  }
}
