/*
 * Fetches a one-time token for an account in the background while a cancelable dialog shows, then
 * opens the jump in a custom tab and dismisses itself. newInstance puts every value except the
 * HTTP client into the arguments. onCreate reads them, picks a client and starts the fetch, and
 * both outcomes end in openJump.
 */
package com.meltarix.portal.android.lib.ott;

import android.accounts.Account;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.meltarix.android.loginlogic.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import timber.log.Timber;

/**
 * Shows a progress dialog while a one-time token is fetched for the account, then opens the jump
 * target with it in a custom tab.
 */
public class OTTJumpProgressFragment extends DialogFragment {

    private static final String ARG_ACCOUNT = "account";
    private static final String ARG_LOGIN_URL = "loginUrl";
    private static final String ARG_JUMP = "jump";
    private static final String ARG_TOOLBAR_COLOR = "toolbarColor";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";

    /**
     * Set only by newInstance and not kept in the arguments. After the system recreates the
     * fragment it is null, and onCreate falls back to another client.
     */
    @Nullable
    private OkHttpClient okHttpClient;
    /**
     * The running token fetch. onDestroy disposes it, so a late result opens nothing.
     */
    @Nullable
    private Disposable disposable;

    public static OTTJumpProgressFragment newInstance(final Account account, final String loginUrl, final OTTJump ottJump,
                                                      @ColorInt final int toolbarColor, @StringRes final int title,
                                                      @StringRes final int message) {
        return newInstance(account, loginUrl, ottJump, toolbarColor, title, message, null);
    }

    public static OTTJumpProgressFragment newInstance(final Account account, final String loginUrl, final OTTJump ottJump,
                                                      @ColorInt final int toolbarColor, @StringRes final int title,
                                                      @StringRes final int message,
                                                      @Nullable final OkHttpClient okHttpClient) {
        final OTTJumpProgressFragment fragment = new OTTJumpProgressFragment();
        final Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_ACCOUNT, account);
        arguments.putString(ARG_LOGIN_URL, loginUrl);
        arguments.putParcelable(ARG_JUMP, ottJump);
        arguments.putInt(ARG_TOOLBAR_COLOR, toolbarColor);
        arguments.putInt(ARG_TITLE, title);
        arguments.putInt(ARG_MESSAGE, message);
        fragment.setArguments(arguments);
        fragment.okHttpClient = okHttpClient;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        // The dialog can be canceled. Canceling removes the fragment, and onDestroy then disposes
        // the fetch, so no tab opens.
        final Bundle arguments = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(arguments.getInt(ARG_TITLE))
                .setMessage(arguments.getInt(ARG_MESSAGE))
                .setCancelable(true)
                .create();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = requireArguments();
        final Account account = arguments.getParcelable(ARG_ACCOUNT);
        final String loginUrl = arguments.getString(ARG_LOGIN_URL);
        final OTTJump ottJump = arguments.getParcelable(ARG_JUMP);
        // The client is chosen in this order: the one given to newInstance, then
        // Injection.okHttpClient when it can be read and is not null, and otherwise a new default
        // OkHttpClient.
        final OkHttpClient client = okHttpClient != null ? okHttpClient
                : (isClientInjected() ? Injection.okHttpClient : new OkHttpClient());
        final OneTimeTokenProvider provider = new OneTimeTokenProvider(requireContext().getApplicationContext(), account,
                loginUrl, getString(R.string.ott_service_id), getString(R.string.ott_scope), client);
        // onCreate runs again when the fragment is recreated and starts a fresh fetch; the old
        // fetch was already disposed in onDestroy.
        disposable = Single.fromCallable(provider::createOneTimeToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ott -> openJump(ottJump.buildJumpUri(ott)), error -> {
                    Timber.e(error, "OTT jump failed");
                    openJump(Uri.parse(ottJump.getUrl()));
                });
    }

    private static boolean isClientInjected() {
        // Reading the field may throw a RuntimeException; that counts as no injected client
        // instead of making onCreate fail.
        try {
            return Injection.okHttpClient != null;
        } catch (RuntimeException notInitialized) {
            return false;
        }
    }

    private void openJump(final Uri uri) {
        final FragmentActivity activity = getActivity();
        // With no activity attached there is nothing to launch from, so the tab is skipped but the
        // dialog is still dismissed.
        if (activity != null) {
            new CustomTabsIntent.Builder()
                    .setToolbarColor(requireArguments().getInt(ARG_TOOLBAR_COLOR))
                    .build()
                    .launchUrl(activity, uri);
        }
        // The result can arrive after onSaveInstanceState, and a plain dismiss would then throw
        // IllegalStateException, so state loss is allowed.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
