/*
 * Binds the views of the login form layout to typed fields. inflate inflates fragment_login and
 * passes the root to bind, which looks up each child by id and builds the binding. Every view
 * except the welcome text is required, and the first one missing stops the lookup and throws with
 * that id's resource name. getRoot and rootConstraintLayout give the same root view, typed as the
 * keyboard listener layout.
 */
package com.meltarix.portal.android.mail.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.meltarix.portal.android.mail.login.R;
import com.meltarix.portal.android.mail.login.view.KeyboardListenerConstraintLayout;

/**
 * Binds fragment_login; the root is the keyboard-aware constraint layout. The welcome text is only
 * in some configurations of the layout, so it may be null.
 */
public final class FragmentLoginBinding implements ViewBinding {
  /**
   * The inflated layout itself, returned by getRoot.
   */
  @NonNull
  private final KeyboardListenerConstraintLayout rootView;
  @NonNull
  public final ImageButton backArrowImageButton;
  @NonNull
  public final TextInputEditText loginEmailEditText;
  @NonNull
  public final TextInputLayout loginEmailTextInputLayout;
  @NonNull
  public final MaterialButton loginForgotPasswordButton;
  @NonNull
  public final MaterialButton loginLoginButton;
  @NonNull
  public final TextInputEditText loginPasswordEditText;
  @NonNull
  public final TextInputLayout loginPasswordTextInputLayout;
  @NonNull
  public final MaterialButton loginRegisterButton;
  @Nullable
  public final MaterialTextView loginWelcomeTextView;
  @NonNull
  public final MaterialButton thirdPartyRegisterButton;
  /**
   * The same object as rootView, exposed publicly under its own name.
   */
  @NonNull
  public final KeyboardListenerConstraintLayout rootConstraintLayout;
  /**
   * Only stores the views; bind has already checked every required one.
   */
  private FragmentLoginBinding(@NonNull KeyboardListenerConstraintLayout rootView,
      @NonNull ImageButton backArrowImageButton,
      @NonNull TextInputEditText loginEmailEditText,
      @NonNull TextInputLayout loginEmailTextInputLayout,
      @NonNull MaterialButton loginForgotPasswordButton,
      @NonNull MaterialButton loginLoginButton,
      @NonNull TextInputEditText loginPasswordEditText,
      @NonNull TextInputLayout loginPasswordTextInputLayout,
      @NonNull MaterialButton loginRegisterButton,
      @Nullable MaterialTextView loginWelcomeTextView,
      @NonNull MaterialButton thirdPartyRegisterButton,
      @NonNull KeyboardListenerConstraintLayout rootConstraintLayout) {
    this.rootView = rootView;
    this.backArrowImageButton = backArrowImageButton;
    this.loginEmailEditText = loginEmailEditText;
    this.loginEmailTextInputLayout = loginEmailTextInputLayout;
    this.loginForgotPasswordButton = loginForgotPasswordButton;
    this.loginLoginButton = loginLoginButton;
    this.loginPasswordEditText = loginPasswordEditText;
    this.loginPasswordTextInputLayout = loginPasswordTextInputLayout;
    this.loginRegisterButton = loginRegisterButton;
    this.loginWelcomeTextView = loginWelcomeTextView;
    this.thirdPartyRegisterButton = thirdPartyRegisterButton;
    this.rootConstraintLayout = rootConstraintLayout;
  }

  @Override
  @NonNull
  public KeyboardListenerConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout parameters of the root element are not applied until the
   * view is added somewhere.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so layout parameters resolve, but never attaches there; attaching,
    // when asked, happens afterwards through addView.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Holds the id last tried, so after a break it names the view that was missing.
    int id;
    // The labelled block lets each failed lookup break out to the error below; only a complete set
    // of views reaches the return.
    missingId: {
      id = R.id.backArrowImageButton;
      // findChildViewById looks for the id among the root's descendants and gives null when no
      // view carries it.
      ImageButton backArrowImageButton = ViewBindings.findChildViewById(rootView, id);
      if (backArrowImageButton == null) {
        break missingId;
      }

      id = R.id.loginEmailEditText;
      TextInputEditText loginEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailEditText == null) {
        break missingId;
      }

      id = R.id.loginEmailTextInputLayout;
      TextInputLayout loginEmailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailTextInputLayout == null) {
        break missingId;
      }

      id = R.id.loginForgotPasswordButton;
      MaterialButton loginForgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (loginForgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.loginLoginButton;
      MaterialButton loginLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginLoginButton == null) {
        break missingId;
      }

      id = R.id.loginPasswordEditText;
      TextInputEditText loginPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordEditText == null) {
        break missingId;
      }

      id = R.id.loginPasswordTextInputLayout;
      TextInputLayout loginPasswordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.loginRegisterButton;
      MaterialButton loginRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (loginRegisterButton == null) {
        break missingId;
      }

      id = R.id.loginWelcomeTextView;
      // The welcome text is not checked, so a null result is kept and passed to the constructor.
      MaterialTextView loginWelcomeTextView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.thirdPartyRegisterButton;
      MaterialButton thirdPartyRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyRegisterButton == null) {
        break missingId;
      }

      // The root must be the keyboard listener layout, otherwise this cast throws
      // ClassCastException.
      KeyboardListenerConstraintLayout rootConstraintLayout = (KeyboardListenerConstraintLayout) rootView;

      return new FragmentLoginBinding((KeyboardListenerConstraintLayout) rootView, backArrowImageButton, loginEmailEditText, loginEmailTextInputLayout, loginForgotPasswordButton, loginLoginButton, loginPasswordEditText, loginPasswordTextInputLayout, loginRegisterButton, loginWelcomeTextView, thirdPartyRegisterButton,
          rootConstraintLayout);
    }
    // Turns the numeric id into its resource name, so a layout without the login button reports
    // that button's id name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
