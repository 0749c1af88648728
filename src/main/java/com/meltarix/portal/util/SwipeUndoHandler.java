package com.meltarix.portal.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects swiped items so one undo UI can offer them together; the callback must call
 * discardUndos() once the UI is dismissed or used.
 */
public class SwipeUndoHandler<T> {

    private final List<T> currentUndoables;
    private final SwipeUndoHandlerCallback<T> callback;

    public SwipeUndoHandler(SwipeUndoHandlerCallback<T> callback) {
        this.callback = callback;
        this.currentUndoables = new ArrayList<>();
    }

    public void addUndoable(T undoable) {
        // If no undo UI is showing, earlier undoables belong to a closed batch and are dropped;
        // while it shows, new items join the current batch.
        if (!this.callback.isUndoUiCurrentlyShown()) {
            currentUndoables.clear();
        }
        currentUndoables.add(undoable);

        showUi();
    }

    public void discardUndos() {
        currentUndoables.clear();
    }

    /**
     * When implementing this, make sure to call back to {@link SwipeUndoHandler#discardUndos()}
     * when the user undo'ed or ignored the UI.
     */
    public interface SwipeUndoHandlerCallback<T> {

        /**
         * Called whenever there is at least one entry in the undo.
         */
        void showUndoUi(List<T> undoables);

        boolean isUndoUiCurrentlyShown();
    }

    /**
     * The callback receives a snapshot, so later adds or clears don't change a list the UI already
     * holds.
     */
    private void showUi() {
        //copy the list to prevent modifications
        callback.showUndoUi(new ArrayList<>(currentUndoables));
    }

}
