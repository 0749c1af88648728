/*
 * Maps presenter ids to presenters in a HashMap, so lookups depend on PresenterId's equals and
 * hashCode.
 */
package com.meltarix.portal.android.onlinestorage.injection;

import com.meltarix.portal.android.onlinestorage.mvp.MVPView;
import com.meltarix.portal.android.onlinestorage.mvp.Presenter;
import com.meltarix.portal.android.onlinestorage.mvp.PresenterId;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps presenters across configuration changes: a view gets the presenter kept under its id, or
 * a new one it creates, until the view kills it.
 */
public class PresenterProvider {

    private final Map<PresenterId, Presenter> presenters = new HashMap<>();

    public Presenter getPresenter(MVPView view) {
        final PresenterId presenterId = view.getPresenterId();
        Presenter presenter = presenters.get(presenterId);
        // A new presenter is created only on a miss; a view recreated with the same id gets the
        // stored one back.
        if (presenter == null) {
            presenter = view.createPresenter();
            presenters.put(presenterId, presenter);
        }
        return presenter;
    }

    /**
     * Forgets the view's presenter and lets it release what it holds.
     */
    public void killPresenter(MVPView view) {
        // Removed before onDestroy, so a presenter is destroyed once even if killed twice; an
        // unknown id does nothing.
        final Presenter presenter = presenters.remove(view.getPresenterId());
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
