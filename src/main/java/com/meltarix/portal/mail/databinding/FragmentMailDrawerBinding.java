/*
 * Binds the navigation drawer layout to typed fields, giving callers direct access to its
 * containers, lock overlay, toolbar parts and two folder-style rows. Either inflate method
 * inflates the layout and then calls bind, which finds twelve child views by id in a fixed order;
 * it stops at the first one that is absent and throws with that view's resource name. The two rows
 * found by id are not stored as plain views. Each is handed to
 * NavigationDrawerFolderRowBinding.bind, and the resulting nested binding is kept, so their inner
 * views are reached through those bindings.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.meltarix.portal.mail.R;

public final class FragmentMailDrawerBinding implements ViewBinding {
  /**
   * This is the top element of the layout; bind casts the supplied view to LinearLayout, so a
   * different top element fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout accountFragmentContainerFrameLayout;

  @NonNull
  public final LinearLayout drawerLockLayout;

  /**
   * Typed only as View, as is footersDivider, so widget-specific methods are not available on it
   * without a cast.
   */
  @NonNull
  public final View drawerLockShadowView;

  @NonNull
  public final FrameLayout folderNavigationContainerFrameLayout;

  @NonNull
  public final View footersDivider;

  /**
   * Holds the nested binding made from the view with id helpAndFeedbackRowLayout rather than the
   * view itself; premiumRowLayout is built the same way with the same binding class.
   */
  @NonNull
  public final NavigationDrawerFolderRowBinding helpAndFeedbackRowLayout;

  @NonNull
  public final ImageView inAppUpdateIndicator;

  @NonNull
  public final NestedScrollView navigationDrawerNestedScroll;

  @NonNull
  public final NavigationDrawerFolderRowBinding premiumRowLayout;

  @NonNull
  public final ImageView toolbarLogoImageView;

  @NonNull
  public final MaterialTextView toolbarLogoTextView;

  @NonNull
  public final ImageButton toolbarSettingsImageButton;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private FragmentMailDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout accountFragmentContainerFrameLayout,
      @NonNull LinearLayout drawerLockLayout, @NonNull View drawerLockShadowView,
      @NonNull FrameLayout folderNavigationContainerFrameLayout, @NonNull View footersDivider,
      @NonNull NavigationDrawerFolderRowBinding helpAndFeedbackRowLayout,
      @NonNull ImageView inAppUpdateIndicator,
      @NonNull NestedScrollView navigationDrawerNestedScroll,
      @NonNull NavigationDrawerFolderRowBinding premiumRowLayout,
      @NonNull ImageView toolbarLogoImageView, @NonNull MaterialTextView toolbarLogoTextView,
      @NonNull ImageButton toolbarSettingsImageButton) {
    this.rootView = rootView;
    this.accountFragmentContainerFrameLayout = accountFragmentContainerFrameLayout;
    this.drawerLockLayout = drawerLockLayout;
    this.drawerLockShadowView = drawerLockShadowView;
    this.folderNavigationContainerFrameLayout = folderNavigationContainerFrameLayout;
    this.footersDivider = footersDivider;
    this.helpAndFeedbackRowLayout = helpAndFeedbackRowLayout;
    this.inAppUpdateIndicator = inAppUpdateIndicator;
    this.navigationDrawerNestedScroll = navigationDrawerNestedScroll;
    this.premiumRowLayout = premiumRowLayout;
    this.toolbarLogoImageView = toolbarLogoImageView;
    this.toolbarLogoTextView = toolbarLogoTextView;
    this.toolbarSettingsImageButton = toolbarSettingsImageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMailDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root view has no parent layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMailDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflated layout root is returned rather than the
    // parent, and attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.fragment_mail_drawer, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMailDrawerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is overwritten before each lookup so that, on an early break, it names the view that was
    // missing; the twelve lookups run in the order written and stop at the first failure.
    missingId: {
      id = R.id.accountFragmentContainerFrameLayout;
      FrameLayout accountFragmentContainerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountFragmentContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.drawerLockLayout;
      LinearLayout drawerLockLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLockLayout == null) {
        break missingId;
      }

      id = R.id.drawerLockShadowView;
      View drawerLockShadowView = ViewBindings.findChildViewById(rootView, id);
      if (drawerLockShadowView == null) {
        break missingId;
      }

      id = R.id.folderNavigationContainerFrameLayout;
      FrameLayout folderNavigationContainerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (folderNavigationContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.footersDivider;
      View footersDivider = ViewBindings.findChildViewById(rootView, id);
      if (footersDivider == null) {
        break missingId;
      }

      id = R.id.helpAndFeedbackRowLayout;
      // Found first as a plain View so that its null check and error path match those of the other
      // views; it is wrapped only after the check passes.
      View helpAndFeedbackRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpAndFeedbackRowLayout == null) {
        break missingId;
      }
      // Wrapping happens right after the row is found and before the later lookups run; any
      // exception thrown by the nested bind propagates directly and bypasses the message built at
      // the end of this method.
      NavigationDrawerFolderRowBinding binding_helpAndFeedbackRowLayout = NavigationDrawerFolderRowBinding.bind(helpAndFeedbackRowLayout);

      // The resource id is spelled with underscores while the field is camel case, so search the
      // layout for in_app_update_indicator.
      id = R.id.in_app_update_indicator;
      ImageView inAppUpdateIndicator = ViewBindings.findChildViewById(rootView, id);
      if (inAppUpdateIndicator == null) {
        break missingId;
      }

      id = R.id.navigationDrawerNestedScroll;
      NestedScrollView navigationDrawerNestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerNestedScroll == null) {
        break missingId;
      }

      id = R.id.premiumRowLayout;
      View premiumRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumRowLayout == null) {
        break missingId;
      }
      NavigationDrawerFolderRowBinding binding_premiumRowLayout = NavigationDrawerFolderRowBinding.bind(premiumRowLayout);

      id = R.id.toolbarLogoImageView;
      ImageView toolbarLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogoImageView == null) {
        break missingId;
      }

      id = R.id.toolbarLogoTextView;
      MaterialTextView toolbarLogoTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogoTextView == null) {
        break missingId;
      }

      id = R.id.toolbarSettingsImageButton;
      ImageButton toolbarSettingsImageButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSettingsImageButton == null) {
        break missingId;
      }

      // The two nested bindings, not the raw row views, go into the constructor in field order.
      return new FragmentMailDrawerBinding((LinearLayout) rootView,
          accountFragmentContainerFrameLayout, drawerLockLayout, drawerLockShadowView,
          folderNavigationContainerFrameLayout, footersDivider, binding_helpAndFeedbackRowLayout,
          inAppUpdateIndicator, navigationDrawerNestedScroll, binding_premiumRowLayout,
          toolbarLogoImageView, toolbarLogoTextView, toolbarSettingsImageButton);
    }
    // For example, if premiumRowLayout is absent, id still holds R.id.premiumRowLayout and the
    // message ends with that id's full resource name, such as package:id/premiumRowLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
