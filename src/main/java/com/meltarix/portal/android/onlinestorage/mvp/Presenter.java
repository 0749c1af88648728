/*
 * Base class of presenters. attachView and detachView set and clear the single view field around
 * the subclass hooks, so getView() is non-null only between them.
 */
package com.meltarix.portal.android.onlinestorage.mvp;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

/**
 * The logic behind a view. The view attaches itself while it is shown and detaches when it is not;
 * the presenter keeps its state in between.
 */
public abstract class Presenter<V extends MVPView> {

    @Nullable
    private V view;

    /**
     * The field is set before the hook runs, so getView() already works inside onViewAttached.
     */
    public final void attachView(V view) {
        this.view = view;
        onViewAttached(view);
    }

    /**
     * The hook runs before the field is cleared, so onViewDetached can still reach the view.
     */
    public final void detachView() {
        onViewDetached();
        view = null;
    }

    /**
     * The attached view; check {@link #isViewAttached()} where a call may come while none is.
     */
    protected V getView() {
        return view;
    }

    protected boolean isViewAttached() {
        return view != null;
    }

    @CallSuper
    protected void onViewAttached(V view) {
    }

    @CallSuper
    protected void onViewDetached() {
    }

    /**
     * Told that a screen the view started for a result has returned; nothing by default.
     */
    public void onActivityResult() {
    }

    /**
     * Called once when the presenter is dropped for good.
     */
    @CallSuper
    public void onDestroy() {
    }
}
