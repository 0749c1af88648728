/*
 * Gives typed access to the mail search screen: its coordinator root, an empty view, the result
 * list and the swipe-to-refresh layout. inflate builds the layout and forwards its root to bind.
 * bind takes the coordinator from the root itself and finds the other three views by ID. It either
 * returns a binding with every field set or throws naming the first ID it did not find.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltarix.portal.android.ui.ThemedSwipeRefreshLayout;
import com.meltarix.portal.mail.R;
import com.meltarix.portal.ui.EmptyView;

public final class SearchMailActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView searchMailListView;

  @NonNull
  public final ThemedSwipeRefreshLayout searchSwipeRefresh;

  private SearchMailActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull EmptyView emptyView,
      @NonNull RecyclerView searchMailListView,
      @NonNull ThemedSwipeRefreshLayout searchSwipeRefresh) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.emptyView = emptyView;
    this.searchMailListView = searchMailListView;
    this.searchSwipeRefresh = searchSwipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only. Attaching happens below and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.search_mail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMailActivityBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so the error can name the missing one.
    int id;
    // The coordinator comes from a cast of the root and is never looked up by ID, so it cannot
    // trigger the missing-view path; a non-CoordinatorLayout root throws ClassCastException
    // instead. Coordinator and rootView therefore hold the same object.
    missingId: {
      // This View is already provided as 'rootView'
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // The lookups run in order: empty view, list, then swipe refresh. Each failure breaks out
      // with id set to the ID that was not found.
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.search_mail_list_view;
      RecyclerView searchMailListView = ViewBindings.findChildViewById(rootView, id);
      if (searchMailListView == null) {
        break missingId;
      }

      id = R.id.search_swipe_refresh;
      ThemedSwipeRefreshLayout searchSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (searchSwipeRefresh == null) {
        break missingId;
      }

      // The constructor is reached only after all three lookups succeed.
      return new SearchMailActivityBinding((CoordinatorLayout) rootView, coordinator, emptyView,
          searchMailListView, searchSwipeRefresh);
    }
    // The failed ID is turned into its package:type/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
