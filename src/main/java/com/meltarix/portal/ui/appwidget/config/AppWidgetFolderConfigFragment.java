/*
 * Lists the folders of the account chosen in the setup activity and reports the one the user
 * picks. onAttach takes the host activity as both the listener and the account source. onCreate
 * builds the adapter and starts a cursor loader, which queries the mail provider for that
 * account's folders. Each loaded cursor is swapped into the list adapter, and a folder button
 * click is forwarded to the host's onFolderSelected.
 */
package com.meltarix.portal.ui.appwidget.config;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.meltarix.portal.android.database.MailProvider;
import com.meltarix.portal.ui.appwidget.config.adapter.AppWidgetFolderListAdapter;

import de.web.mobile.android.mail.R;

/**
 * A fragment for choosing a folder for the app widget.
 */
public class AppWidgetFolderConfigFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>,
        AppWidgetFolderListAdapter.OnFolderButtonClickListener {

    public static final String TAG = AppWidgetFolderConfigFragment.class.getName();

    /**
     * Static, so the id is drawn once when the class loads and is shared by every instance of this
     * fragment.
     */
    private static final int LOADER_ID = MailProvider.getUniqueLoaderId();

    private OnFolderSelectedListener onFolderSelectedListener;

    private AppWidgetFolderListAdapter adapter;

    private AppConfigActivityInterface appConfigActivityInterface;


    /**
     * Get a new instance of the AppWidgetFolderConfigFragment.
     *
     * @return a new instance of the AppWidgetFolderConfigFragment.
     */
    public static AppWidgetFolderConfigFragment newInstance() {
        return new AppWidgetFolderConfigFragment();
    }

    /**
     * onAttach has already run, so onCreateLoader can ask the host for the account. The adapter
     * must exist before initLoader, because loaded data may be delivered to it right away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new AppWidgetFolderListAdapter(requireActivity(), this);
        LoaderManager.getInstance(this).initLoader(LOADER_ID, null, this);
    }

    /**
     * The loader and the cursor it holds are released together with the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LoaderManager.getInstance(this).destroyLoader(LOADER_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_widget_config_folder_fragment, container, false);
        ListView foldersList = view.findViewById(R.id.folder_list);
        initAccountsListView(foldersList);
        return view;
    }

    /**
     * The host must implement both interfaces, or these casts throw ClassCastException;
     * AbstractAppWidgetConfigurationActivity implements both.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        onFolderSelectedListener = (OnFolderSelectedListener) context;
        appConfigActivityInterface = (AppConfigActivityInterface) context;
    }

    private void initAccountsListView(ListView listView) {
        listView.setAdapter(adapter);
    }

    /**
     * Selects the selected account's rows whose smart-inbox-virtual flag is 0, ordered by
     * sorting_path; for account 5 the arguments are "5" and "0". The id is read when the loader is
     * created, so it is the value set before startFolderSelection.
     */
    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = MailProvider.getFolderUri(requireContext());
        // Do not show smart inbox virtual folder
        String selection = "account_id=? AND is_smart_inbox_virtual_folder=?";
        String[] selectionArgs = {Long.toString(appConfigActivityInterface.getSelectedAccountId()), "0"};
        String sortOrder = "sorting_path";
        return new CursorLoader(requireContext(), uri, null, selection, selectionArgs, sortOrder);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        adapter.swapCursor(cursor);
    }

    /**
     * Passing null makes the adapter drop the old cursor before the loader closes it.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }

    /**
     * The host then finishes the whole configuration, so one click ends the setup.
     */
    @Override
    public void onFolderButtonClicked(long folderId) {
        onFolderSelectedListener.onFolderSelected(folderId);
    }

    /**
     * Interface that must be implemented by container activities.
     *
     */
    @FunctionalInterface
    public interface OnFolderSelectedListener {

        /**
         * Called if a folder is selected.
         *
         * @param folderId the folder id.
         */
        void onFolderSelected(long folderId);
    }

    /**
     * Interface for clients to exchange information with the AppWidgetConfigurationActivity.
     */
    public interface AppConfigActivityInterface {

        /**
         * Get the id of the selected account.
         *
         * @return the id of the selected account.
         */
        long getSelectedAccountId();
    }
}
