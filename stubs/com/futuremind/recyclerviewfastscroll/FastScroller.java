// Stand-in for the fast-scroll widget com.futuremind.recyclerviewfastscroll (fastscroll 0.2.5, not served by
// Maven Central), written from the cloud module's callers: a scroll bar beside a RecyclerView whose handle follows the list's scroll
// position and, when dragged, scrolls the list to the matching item; its views come from a
// ScrollerViewProvider.
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.futuremind.recyclerviewfastscroll.viewprovider.ScrollerViewProvider;

public class FastScroller extends LinearLayout {
  private RecyclerView recyclerView;
  private LinearLayoutManager layoutManager;
  private ScrollerViewProvider viewProvider;
  private View handle;
  private View bubble;
  private boolean grabbed;

  private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
      if (!grabbed) {
        moveHandle(scrollFraction());
      }
    }

    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
      if (viewProvider == null || grabbed) {
        return;
      }
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        viewProvider.onScrollFinished();
      } else {
        viewProvider.onScrollStarted();
      }
    }
  };

  public FastScroller(Context context) {
    this(context, null);
  }

  public FastScroller(Context context, AttributeSet attrs) {
    super(context, attrs);
    setClipChildren(false);
    setGravity(Gravity.END);
  }

  public boolean isVertical() {
    return layoutManager == null || layoutManager.getOrientation() == RecyclerView.VERTICAL;
  }

  public void setViewProvider(ScrollerViewProvider viewProvider) {
    removeAllViews();
    this.viewProvider = viewProvider;
    viewProvider.setFastScroller(this);
    setOrientation(isVertical() ? HORIZONTAL : VERTICAL);
    bubble = viewProvider.provideBubbleView(this);
    handle = viewProvider.provideHandleView(this);
    // The bubble's text view is fetched but never filled. The library writes the adapter's section
    // title into it while the handle is dragged.
    viewProvider.provideBubbleTextView();
    viewProvider.createBehaviors();
    addView(bubble);
    addView(handle);
  }

  public void setRecyclerView(RecyclerView recyclerView) {
    if (this.recyclerView != null) {
      this.recyclerView.removeOnScrollListener(scrollListener);
    }
    this.recyclerView = recyclerView;
    recyclerView.addOnScrollListener(scrollListener);
  }

  public void setLinearLayoutManager(LinearLayoutManager layoutManager) {
    this.layoutManager = layoutManager;
    if (viewProvider != null) {
      setOrientation(isVertical() ? HORIZONTAL : VERTICAL);
    }
  }

  /** How far the list is scrolled, from 0 (top) to 1 (end). */
  private float scrollFraction() {
    boolean vertical = isVertical();
    int offset = vertical ? recyclerView.computeVerticalScrollOffset() : recyclerView.computeHorizontalScrollOffset();
    int range = vertical ? recyclerView.computeVerticalScrollRange() : recyclerView.computeHorizontalScrollRange();
    int extent = vertical ? recyclerView.computeVerticalScrollExtent() : recyclerView.computeHorizontalScrollExtent();
    int scrollable = range - extent;
    return scrollable <= 0 ? 0f : Math.min(1f, Math.max(0f, offset / (float) scrollable));
  }

  private void moveHandle(float fraction) {
    if (handle == null) {
      return;
    }
    if (isVertical()) {
      float y = fraction * (getHeight() - handle.getHeight());
      handle.setY(y);
      bubble.setY(Math.max(0f, Math.min(getHeight() - bubble.getHeight(), y + viewProvider.getBubbleOffset())));
    } else {
      float x = fraction * (getWidth() - handle.getWidth());
      handle.setX(x);
      bubble.setX(Math.max(0f, Math.min(getWidth() - bubble.getWidth(), x + viewProvider.getBubbleOffset())));
    }
  }

  private boolean isOnHandle(MotionEvent event) {
    if (handle == null || handle.getVisibility() != VISIBLE) {
      return false;
    }
    return isVertical()
        ? event.getX() >= handle.getX() && event.getY() >= handle.getY() && event.getY() <= handle.getY() + handle.getHeight()
        : event.getY() >= handle.getY() && event.getX() >= handle.getX() && event.getX() <= handle.getX() + handle.getWidth();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        if (!isOnHandle(event)) {
          return false;
        }
        grabbed = true;
        viewProvider.onHandleGrabbed();
        return true;
      case MotionEvent.ACTION_MOVE:
        if (!grabbed) {
          return false;
        }
        scrollTo(event);
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (!grabbed) {
          return false;
        }
        grabbed = false;
        viewProvider.onHandleReleased();
        return true;
      default:
        return grabbed;
    }
  }

  /** Moves the handle under the finger and scrolls the list to the matching item. */
  private void scrollTo(MotionEvent event) {
    boolean vertical = isVertical();
    float length = vertical ? getHeight() - handle.getHeight() : getWidth() - handle.getWidth();
    float position = vertical ? event.getY() - handle.getHeight() / 2f : event.getX() - handle.getWidth() / 2f;
    float fraction = length <= 0 ? 0f : Math.min(1f, Math.max(0f, position / length));
    moveHandle(fraction);
    RecyclerView.Adapter<?> adapter = recyclerView != null ? recyclerView.getAdapter() : null;
    if (adapter == null || layoutManager == null || adapter.getItemCount() == 0) {
      return;
    }
    int target = Math.round(fraction * (adapter.getItemCount() - 1));
    layoutManager.scrollToPositionWithOffset(target, 0);
  }
}
