/*
 * Shows track-and-trace shipment data for one mail in a smart inbox header and a container of
 * ShipmentView rows. Arguments from newInstance are read in onCreate, and onCreateView starts
 * loading through the view model. The order LiveData then drives setOrderRepresentation, which
 * picks a header state, rebuilds the rows and animates the container height from the old measured
 * value to the new one. The fragment is also the ShipmentView callback: it keeps at most one
 * history view open among the rows and remembers that row's index across recreation. Page
 * visibility callbacks decide when tracking pixels are sent.
 */
package com.meltarix.portal.trackandtrace.ui;

import android.animation.ValueAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.URLUtil;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.helper.IntentHelper;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.smartinbox.ui.HeaderState;
import com.meltarix.portal.smartinbox.ui.SmartInboxHeaderCallback;
import com.meltarix.portal.smartinbox.ui.SmartInboxHeaderView;
import com.meltarix.portal.trackandtrace.EmptyOrderRepresentation;
import com.meltarix.portal.trackandtrace.ShipmentRepresentation;
import com.meltarix.portal.trackandtrace.ShippableRepresentation;
import com.meltarix.portal.trackandtrace.views.ShipmentView;
import com.meltarix.portal.trackandtrace.views.ShipmentViewData;
import com.meltarix.portal.trackandtrace.views.ShipmentVisibilityHelper;
import com.meltarix.portal.tracking.MailTrackerSections;
import com.meltarix.portal.ui.maildetails.SmartInboxViewTrackingCallback;
import com.meltarix.portal.util.URLUtilWrapper;

import de.web.mobile.android.mail.R;

import timber.log.Timber;

public class TnTSmartViewFragment extends Fragment implements ShipmentView.Callback, SmartInboxViewTrackingCallback {
    /**
     * Sentinel for no expanded history view; it equals the -1 that getIndexInContainerOf returns
     * for a row not in the container, so both cases count as nothing expanded.
     */
    private static final int NO_HISTORY_VIEW_OPENED = -1;
    private static final String STATE_KEY_EXTENDED_SHIPMENT_VIEW_POSITION = "extendedShipmentViewPosition";

    private static final String ACCOUNT_ID_KEY = "accountId";
    private static final String MAIL_ID_KEY = "mailId";
    private static final String IS_MAIL_VISIBLE_KEY = "isMailVisible";
    private static final String IS_PARCEL_TRACKING_ACTIVE_KEY = "isParcelTrackingActive";
    private static final String TRINITY_MAIL_UUID_KEY = "trinityMailUuid";
    /**
     * Length of every height animation in milliseconds, used for both expanding and collapsing.
     */
    private static final int ANIM_COLLAPSING_DURATION = 250;

    /**
     * Package-private because TnTSmartViewFragment_MembersInjector assigns it directly; it must be
     * set before onCreate asks ViewModelProvider for the view model.
     */
    TnTSmartViewFragmentViewModelFactory tnTSmartViewFragmentViewModelFactory;
    Tracker tracker;

    private long accountId;
    private long mailId;
    private String trinityMailUuid;
    /**
     * True while the page showing this mail is visible; it gates sending tracking pixels when
     * order data arrives, and is forced false after recreation so that onPageVisible sends them
     * instead.
     */
    private boolean isMailVisible;

    private SmartInboxHeaderView smartInboxHeaderView;
    private TnTSmartViewFragmentViewModel viewModel;
    private LinearLayout shipmentContainer;

    /**
     * Child index of the row whose history view is open, or NO_HISTORY_VIEW_OPENED; it is saved in
     * onSaveInstanceState and used when rows are rebuilt to reopen the row at the same index.
     */
    private int extendedShipmentViewPosition = NO_HISTORY_VIEW_OPENED;
    private boolean isParcelTrackingActive = false;

    private SmartInboxHeaderCallback smartInboxHeaderCallback;

    /**
     * Shared singleton header states, reused for every loading and empty display.
     */
    private static final HeaderState.Loading headerStateLoading = HeaderState.Loading.INSTANCE;
    private static final HeaderState.Empty headerStateEmpty = HeaderState.Empty.INSTANCE;

    /**
     * Packs the identifiers and flags into the argument bundle that onCreate reads back, so the
     * same keys must be used on both sides.
     */
    public static TnTSmartViewFragment newInstance(
            long accountId, long mailId, String trinityMailUuid, boolean isMailVisible, boolean isParcelTracking) {
        Timber.v("SmartTracking newInstance of TnTSmartViewFragment - %s, %s", trinityMailUuid, isMailVisible);
        Bundle args = new Bundle();
        args.putLong(ACCOUNT_ID_KEY, accountId);
        args.putLong(MAIL_ID_KEY, mailId);
        args.putBoolean(IS_MAIL_VISIBLE_KEY, isMailVisible);
        args.putString(TRINITY_MAIL_UUID_KEY, trinityMailUuid);
        args.putBoolean(IS_PARCEL_TRACKING_ACTIVE_KEY, isParcelTracking);

        TnTSmartViewFragment fragment = new TnTSmartViewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.track_and_trace_smart_view_fragment, container, false);

        shipmentContainer = rootView.findViewById(R.id.shipment_container);
        smartInboxHeaderView = rootView.findViewById(R.id.smartInboxHeaderView);
        // Loading starts here, after onCreate has read accountId, mailId and trinityMailUuid from
        // the arguments; results come back through the LiveData observers registered in onCreate.
        viewModel.loadData(accountId, mailId, trinityMailUuid);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The label click is first tracked through the view model and then forwarded to the parent
        // fragment's header callback.
        smartInboxHeaderView.setOnLabelClickListener(v -> {
            viewModel.trackSmartCategoryClick();
            smartInboxHeaderCallback.onLabelClicked(11);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires this fragment to be a child of a fragment that implements
        // SmartInboxHeaderCallback; a parent of another type makes this cast throw
        // ClassCastException.
        smartInboxHeaderCallback = (SmartInboxHeaderCallback) getParentFragment();
        ComponentProvider.getApplicationComponent().inject(this);
        // The view model is scoped to this fragment, so it and its LiveData values survive
        // configuration changes.
        viewModel = new ViewModelProvider(this, tnTSmartViewFragmentViewModelFactory).get(TnTSmartViewFragmentViewModel.class);
        // Only a true loading value changes the header; a false value leaves whatever state the
        // order observer set.
        viewModel.getLoadingLiveDate().observe(this, isLoading -> {
            if (isLoading) {
                setHeaderStatus(headerStateLoading);
            }
        });

        // The observers follow the fragment lifecycle, so LiveData delivers values only once the
        // fragment is started, which is after onCreateView has assigned shipmentContainer and
        // smartInboxHeaderView.
        viewModel.getOrderLiveDate().observe(this, this::setOrderRepresentation);

        Bundle args = getArguments();
        if (args != null) {
            accountId = args.getLong(ACCOUNT_ID_KEY);
            mailId = args.getLong(MAIL_ID_KEY);
            isMailVisible = args.getBoolean(IS_MAIL_VISIBLE_KEY);
            isParcelTrackingActive = args.getBoolean(IS_PARCEL_TRACKING_ACTIVE_KEY);
            trinityMailUuid = args.getString(TRINITY_MAIL_UUID_KEY);
        }

        // On recreation the open history index is restored, falling back to the sentinel when the
        // key is absent.
        if (savedInstanceState != null) {
            extendedShipmentViewPosition = savedInstanceState.getInt(STATE_KEY_EXTENDED_SHIPMENT_VIEW_POSITION, NO_HISTORY_VIEW_OPENED);
            //Avoid tracking the mail here - it gets tracked in onPageVisible once the page becomes visible again
            isMailVisible = false;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_KEY_EXTENDED_SHIPMENT_VIEW_POSITION, extendedShipmentViewPosition);
        outState.putBoolean(IS_MAIL_VISIBLE_KEY, isMailVisible);
    }

    /**
     * Handles each order delivery. The container height is captured before any view changes so the
     * animation starts from the height on screen. An EmptyOrderRepresentation bypasses setOrder,
     * so its rows are removed only when the collapse animation ends.
     */
    private void setOrderRepresentation(ShippableRepresentation shippableRepresentation) {
        if (isMailVisible) {
            // Pixels are requested on every delivery while the mail is visible; whether a repeat
            // is suppressed is up to the view model.
            viewModel.sendTrackingPixels();
        }
        int previousShipmentContainerHeight = getShipmentContainerMeasuredHeight();

        if (shippableRepresentation instanceof EmptyOrderRepresentation) {
            setHeaderStatus(headerStateEmpty);
            // An empty order collapses the container to zero height. Its existing child views are
            // removed once the collapse ends.
            animateRootViewExpansion(previousShipmentContainerHeight, 0);
        } else {
            setOrder(previousShipmentContainerHeight, shippableRepresentation);
        }
    }

    /**
     * Rebuilds the rows from scratch. With parcel tracking active, zero shipments show the empty
     * header; one shipment shows either a carrier link in the header or an embedded row; two or
     * more show a multi-shipment header with the count and one row each. Without parcel tracking
     * only the header is set. Example: with 3 shipments and extendedShipmentViewPosition 1, rows 0
     * to 2 are added, row 1 opens its history, and only row 2 gets true as the third
     * ShipmentViewData argument.
     */
    private void setOrder(int previousShipmentContainerHeight, ShippableRepresentation shippableRepresentation) {
        shipmentContainer.removeAllViews();
        int shipmentNumber = shippableRepresentation.provideShipments().size();
        if (isParcelTrackingActive) {
            if (shipmentNumber == 0) {
                setHeaderStatus(headerStateEmpty);
            } else if (shipmentNumber == 1) {
                //If just one order, check the visibility and show link on header or embed the order
                ShipmentRepresentation shipmentRepresentation = shippableRepresentation.provideShipments().get(0);
                ShipmentVisibilityHelper shipmentHelper = new ShipmentVisibilityHelper(shipmentRepresentation, new URLUtilWrapper());
                if (shipmentHelper.isLinkInHeaderVisible()) {
                    setHeaderStatus(new HeaderState.Link(
                            view -> onCarrierLinkClicked(getCarrierLink(shipmentRepresentation), shipmentRepresentation.getCarrier()),
                            R.string.track_and_carrier_link_title));
                } else {
                    setHeaderStatus(headerStateEmpty);
                    if (shipmentHelper.isNewShipmentVisible()) {
                        // A lone row can only sit at index 0, so its history reopens only when
                        // that is the saved index.
                        addNewShipment(new ShipmentViewData(shipmentRepresentation, getString(R.string.track_and_trace_feature_title),
                                true, false), extendedShipmentViewPosition == 0);
                    }
                }
            } else {
                setHeaderStatus(new HeaderState.MultiShipment(shipmentNumber,
                        R.string.tnt_multishipment_header_right_text));
                for (int index = 0; index < shipmentNumber; index++) {
                    ShipmentRepresentation shipmentRepresentation =
                            shippableRepresentation.provideShipments().get(index);
                    addNewShipment(new ShipmentViewData(shipmentRepresentation, getString(R.string.track_and_trace_feature_title),
                                    index == shipmentNumber - 1, true),
                            index == extendedShipmentViewPosition);
                }
            }
        } else {
            setHeaderStateWithNonParcelTracking(shippableRepresentation, shipmentNumber);
        }
        // The target height is read after the rows were added; when it equals the captured height,
        // no animation runs.
        animateRootViewExpansion(previousShipmentContainerHeight, getShipmentContainerMeasuredHeight());
    }

    /**
     * Header-only path: it checks just the first shipment and links to its generic tracking URL,
     * never the custom URL that getCarrierLink prefers.
     */
    private void setHeaderStateWithNonParcelTracking(ShippableRepresentation shippableRepresentation, int shipmentNumber) {
        if (shipmentNumber == 0) {
            setHeaderStatus(headerStateEmpty);
        } else {
            ShipmentRepresentation shipmentRepresentation = shippableRepresentation.provideShipments().get(0);
            ShipmentVisibilityHelper shipmentHelper = new ShipmentVisibilityHelper(shipmentRepresentation, new URLUtilWrapper());
            if (shipmentHelper.isLinkVisible()) {
                setHeaderStatus(new HeaderState.Link(
                        view -> onCarrierLinkClicked(shipmentRepresentation.getTrackingGenericUrl(), shipmentRepresentation.getCarrier()),
                        R.string.track_and_carrier_link_title));
            } else {
                setHeaderStatus(headerStateEmpty);
            }
        }
    }

    private void setHeaderStatus(HeaderState headerState) {
        Timber.d("HeaderState: %s", headerState);
        smartInboxHeaderView.setState(headerState);
    }

    /**
     * Measures the container only when its measured height is 0, passing the layout params' width
     * and height as measure specs; a nonzero value is the one kept from the last measure pass.
     */
    private int getShipmentContainerMeasuredHeight() {
        if (shipmentContainer.getMeasuredHeight() == 0) {
            shipmentContainer.measure(shipmentContainer.getLayoutParams().width, shipmentContainer.getLayoutParams().height);
            return shipmentContainer.getMeasuredHeight();
        } else {
            return shipmentContainer.getMeasuredHeight();
        }
    }

    /**
     * Animates the container's layout height from previousHeight to targetHeight over
     * ANIM_COLLAPSING_DURATION milliseconds with ease-in-out; equal heights start no animator at
     * all.
     */
    private void animateRootViewExpansion(int previousHeight, int targetHeight) {
        if (previousHeight != targetHeight) {
            ValueAnimator animator = ValueAnimator.ofInt(previousHeight, targetHeight);
            animator.addUpdateListener(valueAnimator -> {
                int animatedValue = (Integer) valueAnimator.getAnimatedValue();
                // Intermediate values pin the height, and the final value restores WRAP_CONTENT so
                // later content changes resize the container on their own. Example: from 0 to 300
                // the height takes rising values, and at 300 it switches to WRAP_CONTENT.
                if (animatedValue != targetHeight) {
                    shipmentContainer.getLayoutParams().height = animatedValue;
                } else {
                    // Collapsing to 0 removes the rows only at the end, so they stay visible while
                    // the container shrinks.
                    if (targetHeight == 0) {
                        shipmentContainer.removeAllViews();
                    }
                    shipmentContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                shipmentContainer.requestLayout();
            });
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(ANIM_COLLAPSING_DURATION);
            animator.start();
        }
    }

    /**
     * Adds a row that reports back to this fragment as its callback, and opens its history view
     * when asked.
     */
    private void addNewShipment(ShipmentViewData shipmentViewData, boolean isOneTimeExtended) {
        ShipmentView shipmentView = new ShipmentView(requireContext(), this, shipmentViewData);
        shipmentContainer.addView(shipmentView);
        if (isOneTimeExtended) {
            shipmentView.showHistoryView();
        }
    }

    @Override
    public boolean isRemoteRequestFinished() {
        // Delegates to the view model so that rows can ask whether the remote request has
        // completed.
        return viewModel.isRemoteRequestFinished();
    }

    @Override
    public void onShowHistoryViewPressed(ShipmentView shipmentView, ShipmentViewData shipmentViewData) {
        // Tracks the expansion, then closes all other rows and records this row's index so it can
        // be reopened after recreation.
        viewModel.trackShoppingViewDetailWasShown(shipmentViewData);
        tracker.callTracker(accountId, MailTrackerSections.TNT_EVENT_SMART_SERVICE_EXPAND_INFO);
        //Hide all other shipment views with history views opened
        hideAllViewsExcept(shipmentView);
        extendedShipmentViewPosition = getIndexInContainerOf(shipmentView);
    }

    private void hideAllViewsExcept(ShipmentView shipmentView) {
        for (int index = 0; index < shipmentContainer.getChildCount(); index++) {
            View child = shipmentContainer.getChildAt(index);
            // Children that are not ShipmentView are skipped, so other views in the container are
            // left alone.
            if (child != shipmentView && child instanceof ShipmentView) {
                ((ShipmentView) child).hideHistoryView();
            }
        }
    }

    /**
     * Finds the row by identity among the container's children; returns -1, the same value as
     * NO_HISTORY_VIEW_OPENED, when it is not a child.
     */
    private int getIndexInContainerOf(ShipmentView shipmentView) {
        for (int index = 0; index < shipmentContainer.getChildCount(); index++) {
            View child = shipmentContainer.getChildAt(index);
            if (child instanceof ShipmentView && ((ShipmentView) child) == shipmentView) {
                return index;
            }
        }
        Timber.d("Error: Shipment view not found");
        return -1;
    }

    /**
     * Prefers the custom tracking URL whenever it is non-null and otherwise uses the generic one.
     */
    private String getCarrierLink(ShipmentRepresentation shipmentRepresentation) {
        String trackingGenericUrl = shipmentRepresentation.getTrackingGenericUrl();
        if (shipmentRepresentation.getTrackingCustomUrl() != null) {
            trackingGenericUrl = shipmentRepresentation.getTrackingCustomUrl();
        }
        return trackingGenericUrl;
    }

    @Override
    public void onHideHistoryViewPressed(ShipmentView shipmentView) {
        tracker.callTracker(accountId, MailTrackerSections.TNT_EVENT_SMART_SERVICE_REDUCE_INFO);
        // The saved index is cleared only if the closed row is the recorded one, so closing some
        // other row keeps the open row restorable.
        int indexInContainerOf = getIndexInContainerOf(shipmentView);
        if (extendedShipmentViewPosition == indexInContainerOf) {
            extendedShipmentViewPosition = NO_HISTORY_VIEW_OPENED;
        }
    }

    @Override
    public void onCarrierLinkClicked(String url, String smartShipper) {
        // A URL that URLUtil rejects or a missing activity skips both opening the link and
        // tracking the click.
        if (URLUtil.isValidUrl(url) && getActivity() != null) {
            IntentHelper.openInCustomTabs(getActivity(), Uri.parse(url));
            viewModel.trackCarrierLinkClicked(smartShipper);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the view model's network listener when the fragment itself is destroyed, not when
        // only its view is.
        viewModel.stopTrackAndTraceNetworkListener();
    }

    @Override
    public void onPageVisible() {
        // Acts only on the change from invisible to visible; resetting the sent flag first lets
        // the pixels go out again each time the page reappears.
        if (!isMailVisible) {
            Timber.v("SmartTracking mail visible - Mail %s", trinityMailUuid);
            isMailVisible = true;
            viewModel.resetPixelWasSent();
            viewModel.sendTrackingPixels();
        }
    }

    @Override
    public void onPageInvisible() {
        // Only clears the flag, so later order deliveries send no pixels until onPageVisible runs
        // again.
        isMailVisible = false;
    }
}
