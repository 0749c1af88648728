/*
 * Lists the folders of one account that a message can be moved to, and reports the id of the
 * tapped folder to the host. The account id and the current folder id come in through the
 * arguments, and onCreate validates the host and the arguments before reading them. A CursorLoader
 * queries the folder provider, and its results go into a cursor adapter behind the dialog's
 * ListView, but only while the fragment is added. The loader is destroyed together with the view.
 */
package com.meltarix.portal.ui.dialog;

import android.app.Dialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.meltarix.portal.android.database.MailProvider;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.injection.ComponentProvider;

import javax.inject.Inject;

import de.web.mobile.android.mail.R;

public class ChooseFolderDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener,
        LoaderManager.LoaderCallbacks<Cursor> {

    public static final String TAG = "ChooseFolderDialogFragment";

    private static final String ACCOUNT_ID = "accountId";
    private static final String FOLDER_ID = "folderId";
    /**
     * Computed once when the class loads. The same id is used to create and to destroy the loader.
     */
    private static final int LOADER_ID = MailProvider.getUniqueLoaderId();

    protected long accountId;
    @Inject
    Tracker trackerHelper;
    private long currentFolderId;
    private FolderListAdapterMoveTo adapter;

    @NonNull
    public static ChooseFolderDialogFragment newInstance(long accountId, long folderId) {
        ChooseFolderDialogFragment fragment = new ChooseFolderDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(ACCOUNT_ID, accountId);
        arguments.putLong(FOLDER_ID, folderId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checked up front so that the casts in onItemClick can rely on either the parent fragment
        // or the activity implementing the interface.
        boolean isHoldingActivityAValidCallee = (getParentFragment() instanceof OnFolderChosenInterface) || (getActivity() instanceof OnFolderChosenInterface);
        if (!isHoldingActivityAValidCallee) {
            throw new IllegalStateException("Calling fragment or activity must implement OnFolderChosenInterface");
        }

        // Without this check, the getLong calls below would fail on a null bundle instead of
        // raising a clear error.
        if (getArguments() == null) {
            throw new IllegalArgumentException("Arguments missing");
        }

        ComponentProvider.getApplicationComponent().inject(this);

        // Both ids are kept for onCreateLoader, where they become the first two selection
        // arguments.
        accountId = getArguments().getLong(ACCOUNT_ID);
        currentFolderId = getArguments().getLong(FOLDER_ID);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        adapter = new FolderListAdapterMoveTo(requireActivity());
        LoaderManager.getInstance(this).initLoader(LOADER_ID, null, this);

        Dialog dialog = new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.choose_folder_title)
                .setView(getListView())
                .setCancelable(true)
                .create();
        // Tapping outside cancels the dialog without calling onFolderChosen, so the host gets no
        // callback in that case.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @NonNull
    public View getListView() {
        View content = requireActivity().getLayoutInflater().inflate(R.layout.dialog_choose_folder, null, false);
        ListView listView = content.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listView.setLongClickable(true);
        listView.setFastScrollEnabled(true);
        listView.setScrollingCacheEnabled(true);
        listView.setSaveEnabled(true);

        // The field is reassigned here, so onLoadFinished and onLoaderReset update the adapter
        // that this ListView actually shows.
        adapter = new FolderListAdapterMoveTo(requireActivity());
        LoaderManager.getInstance(this).initLoader(LOADER_ID, null, this);
        listView.setAdapter(adapter);

        return content;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying the loader can trigger onLoaderReset, which clears the adapter's cursor while
        // the fragment is still added.
        LoaderManager.getInstance(this).destroyLoader(LOADER_ID);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id comes from CursorAdapter, which takes row ids from the _id column, so the host
        // receives the folder's database id.
        if (getParentFragment() instanceof OnFolderChosenInterface) {
            // call through to the parent fragment if necessary
            ((OnFolderChosenInterface) getParentFragment()).onFolderChosen(id);
        } else {
            ((OnFolderChosenInterface) requireActivity()).onFolderChosen(id);
        }
        // The dialog closes only after the host has been notified.
        this.dismiss();
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        Uri uri = MailProvider.getFolderUri(getActivity());

        /* Folder types excluded from the list of move destinations */
        String[] selectionArg = new String[]{String.valueOf(accountId),
                String.valueOf(currentFolderId),
                String.valueOf(2),
                String.valueOf(4),
                String.valueOf(1),
                String.valueOf(9),
                String.valueOf(10),
                String.valueOf(11),
                String.valueOf(12),
                String.valueOf(14)};

        // CursorAdapter requires _id. The adapter reads name, type and depth when it binds each
        // row.
        String[] proj = new String[]{
                "_id",
                "account_id",
                "type",
                "name",
                "depth",
                "sorting_path"
        };
        // The ten selection arguments bind in order: accountId to account_id, currentFolderId to
        // _id!=, and the eight type values to the eight NOT IN placeholders. For example,
        // accountId 3 with current folder 17 returns the folders of account 3 other than folder 17
        // whose type is none of those eight, sorted by sorting_path.
        return new CursorLoader(requireContext(), uri, proj,
                "account_id=? AND _id!=? AND type NOT IN (?,?,?,?,?,?,?,?)",
                selectionArg, "sorting_path");
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> cursorLoader) {
        // Guarded so the adapter is not touched after the fragment has left its host.
        if (isAdded()) {
            adapter.changeCursor(null);
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> cursorLoader, Cursor cursor) {
        if (isAdded()) {
            // changeCursor also closes the previous cursor, so each new load result replaces the
            // old one without leaking it.
            adapter.changeCursor(cursor);
        }
    }

    public interface OnFolderChosenInterface {
        void onFolderChosen(long folderId);
    }
}
