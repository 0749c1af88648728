/*
 * Gives typed access to the four required views of the shopping list layout: an empty-state view,
 * a snackbar host, the list itself and its swipe-refresh wrapper. Callers inflate through either
 * inflate method or pass an inflated root to bind. bind checks each id in turn and throws, naming
 * the first one that is missing, so a constructed instance always has all four fields set.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltarix.portal.mail.R;
import com.meltarix.portal.ui.EmptyView;
import com.meltarix.portal.ui.maillist.view.MailSwipeRefreshLayout;

public final class FragmentShoppingListBinding implements ViewBinding {
  /**
   * bind casts the supplied root to ConstraintLayout, so a layout with another top element fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final CoordinatorLayout ordersSnackbarContainer;

  @NonNull
  public final RecyclerView shoppingList;

  @NonNull
  public final MailSwipeRefreshLayout shoppingListSwipeRefreshLayout;

  private FragmentShoppingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull CoordinatorLayout ordersSnackbarContainer,
      @NonNull RecyclerView shoppingList,
      @NonNull MailSwipeRefreshLayout shoppingListSwipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.ordersSnackbarContainer = ordersSnackbarContainer;
    this.shoppingList = shoppingList;
    this.shoppingListSwipeRefreshLayout = shoppingListSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppingListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is created without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attaching is requested, it is done by addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_shopping_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // On early exit id holds the first id not found, checked in the order empty_view,
    // orders_snackbar_container, shopping_list, shopping_list_swipe_refresh_layout.
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.orders_snackbar_container;
      CoordinatorLayout ordersSnackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (ordersSnackbarContainer == null) {
        break missingId;
      }

      id = R.id.shopping_list;
      RecyclerView shoppingList = ViewBindings.findChildViewById(rootView, id);
      if (shoppingList == null) {
        break missingId;
      }

      id = R.id.shopping_list_swipe_refresh_layout;
      MailSwipeRefreshLayout shoppingListSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListSwipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentShoppingListBinding((ConstraintLayout) rootView, emptyView,
          ordersSnackbarContainer, shoppingList, shoppingListSwipeRefreshLayout);
    }
    // For example, if only shopping_list is missing, the first two lookups pass and the message
    // ends with the resource name for id shopping_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
