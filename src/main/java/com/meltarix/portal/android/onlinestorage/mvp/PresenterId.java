/*
 * A presenter key built from a view class's fully qualified name; equality and hash both use that
 * string.
 */
package com.meltarix.portal.android.onlinestorage.mvp;

import androidx.annotation.NonNull;

/**
 * The key a presenter is kept under; one per view type.
 */
public final class PresenterId {

    private final String id;

    private PresenterId(@NonNull String id) {
        this.id = id;
    }

    public static PresenterId fromClass(@NonNull Class<?> viewClass) {
        return new PresenterId(viewClass.getName());
    }

    /**
     * Two ids made from the same class compare equal, so they find the same entry in a hash map.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof PresenterId && id.equals(((PresenterId) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "PresenterId(" + id + ")";
    }
}
