/*
 * Covers reading and changing the selection, saving and restoring it through a Bundle, and
 * observing changes with AndroidX SelectionTracker observers. SelectionSwipeRefreshCoordinator
 * relies on hasSelection and addObserver.
 */
package com.meltarix.portal.android.onlinestorage.adapter.selection;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.selection.SelectionTracker;

import java.util.Set;

/**
 * Selection of the items of one list, by item rather than by selection key.
 */
public interface CloudSelectionTracker<T> {

    Set<T> getSelectedResources();

    int getSelectedResourcesCount();

    /**
     * May be null; EmptySelectionTracker, for one, always answers null.
     */
    @Nullable
    T getSelectedResource();

    boolean isSelected(@Nullable T resource);

    boolean hasSelection();

    boolean areAllItemsSelected();

    boolean select(T resource);

    void selectAll();

    boolean toggleSelection(T resource);

    boolean clearSelection();

    void onSaveInstanceState(Bundle state);

    void onRestoreInstanceState(@Nullable Bundle state);

    void addObserver(SelectionTracker.SelectionObserver<?> observer);
}
