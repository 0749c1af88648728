/*
 * Holds typed references to the six child views of the shopping_shipment_item layout, so callers
 * can reach the carrier link and logo, description text, tracking icon, divider and barrier
 * without looking each one up again. Both inflate overloads inflate the layout without attaching
 * it and pass the new root to bind. bind looks up each child by id in a fixed order and builds the
 * binding only when all six are found. The first id that is not found stops the lookup and is
 * reported by its resource name in a NullPointerException.
 */
package com.meltarix.portal.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.meltarix.portal.mail.R;

/**
 * Every field is final and set once by the private constructor, so an instance can only come from
 * inflate or bind and always points at one view tree.
 */
public final class ShoppingShipmentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final MaterialTextView carrierLink;

  @NonNull
  public final AppCompatImageView carrierLogo;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialTextView shipmentDescription;

  @NonNull
  public final AppCompatImageView trackingStatusIcon;

  private ShoppingShipmentItemBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier bottomBarrier,
      @NonNull MaterialTextView carrierLink, @NonNull AppCompatImageView carrierLogo,
      @NonNull View divider, @NonNull MaterialTextView shipmentDescription,
      @NonNull AppCompatImageView trackingStatusIcon) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.carrierLink = carrierLink;
    this.carrierLogo = carrierLogo;
    this.divider = divider;
    this.shipmentDescription = shipmentDescription;
    this.trackingStatusIcon = trackingStatusIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingShipmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingShipmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent, which bind needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.shopping_shipment_item, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, or this call throws; the
      // one-argument overload avoids this by passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingShipmentItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes its id into id before checking the result, so when a lookup returns null
    // and breaks out, id still names the view that was not found.
    missingId: {
      id = R.id.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.carrier_link;
      MaterialTextView carrierLink = ViewBindings.findChildViewById(rootView, id);
      if (carrierLink == null) {
        break missingId;
      }

      id = R.id.carrier_logo;
      AppCompatImageView carrierLogo = ViewBindings.findChildViewById(rootView, id);
      if (carrierLogo == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.shipment_description;
      MaterialTextView shipmentDescription = ViewBindings.findChildViewById(rootView, id);
      if (shipmentDescription == null) {
        break missingId;
      }

      id = R.id.tracking_status_icon;
      AppCompatImageView trackingStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (trackingStatusIcon == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new ShoppingShipmentItemBinding((ConstraintLayout) rootView, bottomBarrier,
          carrierLink, carrierLogo, divider, shipmentDescription, trackingStatusIcon);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
