/*
 * A list scroll listener that preloads Glide images ahead of the scroll direction, but only while
 * scrolling is slow. Each onScroll compares the first visible position with the previous one to
 * pick the direction and measures speed in positions per millisecond. It then requests up to
 * maxPreload positions beyond the visible window, merging with the range preloaded last time,
 * lastStart to lastEnd, so that positions already requested are skipped. Requests go into a ring
 * of maxPreload + 1 dummy targets that are reused in turn, and a change of direction clears all of
 * them.
 */
package com.meltarix.portal.android.onlinestorage.glide;

import android.widget.AbsListView;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;

import java.util.List;
import java.util.Queue;

public class FastScrollListPreloader<T> implements AbsListView.OnScrollListener {

    private final RequestManager requestManager;
    private final ListPreloader.PreloadModelProvider<T> preloadModelProvider;
    private final PreloadTargetQueue preloadTargetQueue;
    private final int maxPreload;

    /**
     * Starting at -1 makes the first event at position 0 count as scrolling forward.
     */
    private int lastFirstVisible = -1;
    private int lastEnd;
    private int lastStart;
    private int totalItemCount;
    private long lastScrollTime = System.currentTimeMillis();
    private boolean isIncreasing = true;

    public FastScrollListPreloader(RequestManager requestManager, ListPreloader.PreloadModelProvider<T> preloadModelProvider, int maxPreload) {
        this.requestManager = requestManager;
        this.preloadModelProvider = preloadModelProvider;
        this.maxPreload = maxPreload;
        // One more target than maxPreload lets a full window of requests be held at once.
        preloadTargetQueue = new PreloadTargetQueue(maxPreload + 1);
    }

    /**
     * The scroll state is ignored; speed comes only from the timing of onScroll calls.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        // When the first visible position is unchanged, nothing is preloaded, but the timestamp
        // still advances.
        if (firstVisibleItem > lastFirstVisible) {
            // Forward preloading starts just past the visible window; for example, first 10 and 5
            // visible gives 15.
            preload(firstVisibleItem + visibleItemCount, true, calculateScrollSpeed(firstVisibleItem));
        } else if (firstVisibleItem < lastFirstVisible) {
            preload(firstVisibleItem, false, calculateScrollSpeed(firstVisibleItem));
        }
        lastFirstVisible = firstVisibleItem;
        lastScrollTime = System.currentTimeMillis();
    }

    private float calculateScrollSpeed(int firstVisibleItem) {
        // The difference counts list positions. Speed is positions per millisecond: 3 positions in
        // 10 ms gives 0.3, while 10 positions in 10 ms gives 1.0. A nonzero difference over 0 ms
        // yields float infinity, which counts as fast.
        int diffScrolldPixels = Math.abs(lastFirstVisible - firstVisibleItem);
        long diffScrollTime = System.currentTimeMillis() - lastScrollTime;
        return diffScrolldPixels > 0 ? (float) diffScrolldPixels / diffScrollTime : 0f;
    }

    private void preload(int from, boolean isIncreasing, float scrollSpeed) {
        if (this.isIncreasing != isIncreasing) {
            this.isIncreasing = isIncreasing;
            cancelAll();
        }
        // Below 0.5 positions per millisecond the window is preloaded. Faster scrolls skip it and
        // collapse the remembered range to the current position, so the next slow scroll does not
        // merge with a stale range.
        if (scrollSpeed < 0.5) {
            // Backward, the target is from minus maxPreload; with from 10 and maxPreload 10 that
            // is 0.
            preload(from, from + ((isIncreasing ? maxPreload : -maxPreload)));
        } else {
            lastEnd = from;
            lastStart = from;
        }
    }

    private void preload(int from, int to) {
        // Consecutive directional events are consolidated into a single range, since there are
        // never gaps between the current position and the next position.
        int start;
        int end;
        if (from < to) {
            // Forward merge: with lastEnd 20 and a range of 15 to 25, only positions 20 to 24 are
            // requested.
            start = Math.max(lastEnd, from);
            end = to;
        } else {
            start = to;
            // Backward merge: with lastStart 5 and a range of 10 down to 0, only positions 0 to 4
            // are requested.
            end = Math.min(lastStart, from);
        }

        // Both bounds are capped at totalItemCount and the start is raised to 0, so a negative
        // backward target does not index before the list; if maxEnd is not above minStart, the
        // loops below do nothing.
        int minStart = Math.min(totalItemCount, Math.max(0, start));
        int maxEnd = Math.min(totalItemCount, end);

        if (from < to) {
            for (int i = minStart; i < maxEnd; i++) {
                preloadAdapterPosition(preloadModelProvider.getPreloadItems(i), true);
            }
        } else {
            // Do this reversal so that items close to the user's touch point load first.
            for (int i = maxEnd - 1; i >= minStart; i--) {
                preloadAdapterPosition(preloadModelProvider.getPreloadItems(i), false);
            }
        }

        // The clamped bounds become the range that the next call merges against.
        lastStart = minStart;
        lastEnd = maxEnd;
    }

    private void preloadAdapterPosition(List<T> preloadItems, boolean increasing) {
        int size = preloadItems.size();
        if (increasing) {
            for (int i = 0; i < size; i++) {
                preloadItem(preloadItems.get(i));
            }
        } else {
            // Backward scrolling walks each position's items in reverse, continuing the
            // nearest-first order.
            for (int i = size - 1; i >= 0; i--) {
                preloadItem(preloadItems.get(i));
            }
        }
    }

    private void preloadItem(T preloadItems) {
        // A null model is skipped, so a provider may return null entries.
        if (preloadItems == null) {
            return;
        }

        // The target takes any resource (Glide's own ListPreloader casts the same way).
        @SuppressWarnings("unchecked")
        RequestBuilder<Object> preloadRequest =
                (RequestBuilder<Object>) preloadModelProvider.getPreloadRequestBuilder(preloadItems);
        if (preloadRequest == null) {
            return;
        }
        // next() hands out the least recently used target; Glide's into clears whatever request
        // that target held before, so at most maxPreload + 1 loads stay active.
        preloadRequest.into(preloadTargetQueue.next());
    }

    private void cancelAll() {
        // Each of the maxPreload + 1 calls to next() returns a different target, so the whole ring
        // is cleared.
        for (int i = 0; i < maxPreload + 1; i++) {
            requestManager.clear(preloadTargetQueue.next());
        }
    }

    private static final class PreloadTarget extends BaseTarget<Object> {
        /**
         * Integer.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so loads use the original size
         * unless the request builder sets one.
         */
        int photoWidth = Integer.MIN_VALUE;
        int photoHeight = Integer.MIN_VALUE;

        @Override
        public void onResourceReady(Object resource, Transition<? super Object> transition) {
            // Do nothing, we never retrieve the actual resource.
        }

        @Override
        public void getSize(SizeReadyCallback cb) {
            // The size is reported at once, so the request starts without waiting for layout.
            cb.onSizeReady(photoWidth, photoHeight);
        }

        @Override
        public void removeCallback(SizeReadyCallback cb) {
            // Do nothing.
        }
    }

    private static final class PreloadTargetQueue {
        private final Queue<PreloadTarget> queue;

        PreloadTargetQueue(int size) {
            queue = Util.createQueue(size);
            for (int i = 0; i < size; ++i) {
                queue.offer(new PreloadTarget());
            }
        }

        public PreloadTarget next() {
            // Polling the head and offering it back to the tail rotates the fixed ring in
            // round-robin order.
            PreloadTarget result = queue.poll();
            queue.offer(result);
            return result;
        }
    }
}
