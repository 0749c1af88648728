/*
 * Wraps a layout whose root is a RecyclerView and exposes it as rfcHeaderList. bind needs no child
 * lookup: it null-checks and casts the root. As a result, rfcHeaderList and getRoot() return the
 * same list.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltarix.portal.mail.R;

public final class RfcDialogViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rfcHeaderList;

  private RfcDialogViewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rfcHeaderList) {
    this.rootView = rootView;
    this.rfcHeaderList = rfcHeaderList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RfcDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RfcDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is attached below only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.rfc_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RfcDialogViewBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a RecyclerView.
    RecyclerView rfcHeaderList = (RecyclerView) rootView;

    return new RfcDialogViewBinding((RecyclerView) rootView, rfcHeaderList);
  }
}
