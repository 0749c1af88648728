// Stand-in for com.github.chrisbanes.photoview.PhotoView (PhotoView 2.3.0, not served by Maven Central): an
// ImageView for the attachment preview that fits its image and lets the user pinch to zoom (1x to 3x), drag
// the zoomed image, and double-tap back to the fitted view.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
  private static final float MAX_SCALE = 3f;

  private final Matrix zoom = new Matrix();
  private float scale = 1f;
  private final ScaleGestureDetector scaleDetector;
  private final GestureDetector gestureDetector;

  public PhotoView(Context context) {
    this(context, null);
  }

  public PhotoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setScaleType(ScaleType.FIT_CENTER);
    scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector detector) {
        float next = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
        startZooming();
        zoom.postScale(next / scale, next / scale, detector.getFocusX(), detector.getFocusY());
        scale = next;
        applyZoom();
        return true;
      }
    });
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        if (scale <= 1f) {
          return false;
        }
        zoom.postTranslate(-dx, -dy);
        applyZoom();
        return true;
      }

      @Override
      public boolean onDoubleTap(MotionEvent e) {
        // This always returns to the fitted view. PhotoView instead steps through its medium and
        // maximum scales on each double-tap, then back to the smallest.
        scale = 1f;
        applyZoom();
        return true;
      }
    });
  }

  /** Switches from the fitted view to matrix drawing, starting from the fitted image's matrix. */
  private void startZooming() {
    if (getScaleType() != ScaleType.MATRIX) {
      zoom.set(getImageMatrix());
      setScaleType(ScaleType.MATRIX);
    }
  }

  private void applyZoom() {
    if (scale <= 1f) {
      scale = 1f;
      setScaleType(ScaleType.FIT_CENTER);
    } else {
      setImageMatrix(zoom);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean handled = scaleDetector.onTouchEvent(event);
    handled |= gestureDetector.onTouchEvent(event);
    return handled || super.onTouchEvent(event);
  }
}
