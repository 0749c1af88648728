/*
 * Lets a presenter store find or create the presenter of a view by its id.
 */
package com.meltarix.portal.android.onlinestorage.mvp;

/**
 * A view with a presenter that outlives it (see PresenterProvider): it names the presenter it
 * belongs to and creates it when there is none yet.
 */
public interface MVPView {

    PresenterId getPresenterId();

    Presenter createPresenter();
}
