/*
 * Builds a text-entry dialog used both to create a folder and to rename one, with the mode chosen
 * by the folder id in the arguments: a positive id means rename, and anything else means create.
 * The hosting activity must implement EditFolderNameCallback, which receives the trimmed name when
 * the user confirms. Input is limited by a character validator and a maximum length, both taken
 * from the name policy for the brand argument. Typed text is saved across recreation and restored
 * in preference to the stored folder name.
 */
package com.meltarix.portal.ui.foldermanagement.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.meltarix.portal.android.lib.util.SoftwareKeyboardManager;
import com.meltarix.portal.database.orm.MailFolder;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.injection.ComponentProvider;

import javax.inject.Inject;

import de.web.mobile.android.mail.R;

public class EditFolderNameFragment extends DialogFragment {
    public static final String TAG = "EditFolderNameFragment";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_FOLDER_ID = "folderId";
    private static final String EXTRA_PARENT_FOLDER_ID = "parentFolderId";
    private static final String EXTRA_ENTERED_NAME = "enteredName";
    private static final String EXTRA_BRAND = "brand";
    /**
     * Set in onAttach from the host context and used by the OK handler.
     */
    private EditFolderNameCallback callback;
    private EditText txtUserInput;
    private long folderId;
    /**
     * Filled by the injection call at the start of onCreateDialog, so it is null before that call.
     */
    @Inject
    FolderProviderClient folderProviderClient;

    /**
     * EditFolderNameFragment Class to create folders and edit folder name.
     *
     * @param brand          brand name used to pick the folder name policy
     * @param title          to set the title of Dialog Fragment
     * @param parentFolderId id of parent folder
     * @param folderId       id of the folder that needs to be edited
     */
    public static EditFolderNameFragment newInstance(String brand, String title, long parentFolderId, long folderId) {
        EditFolderNameFragment editFolderNameFragment = new EditFolderNameFragment();

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_BRAND, brand);
        bundle.putString(EXTRA_TITLE, title);
        bundle.putLong(EXTRA_FOLDER_ID, folderId);
        bundle.putLong(EXTRA_PARENT_FOLDER_ID, parentFolderId);
        editFolderNameFragment.setArguments(bundle);

        return editFolderNameFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the callback fails at attach time instead of at the first
        // button press.
        if (!(context instanceof EditFolderNameCallback)) {
            throw new IllegalArgumentException("Context must implement EditFolderNameCallback");
        }
        callback = (EditFolderNameCallback) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String prefix = "";

        // Injection has to run before folderProviderClient is read below.
        ComponentProvider.getApplicationComponent().inject(this);
        folderId = getArguments().getLong(EXTRA_FOLDER_ID);
        String title = getArguments().getString(EXTRA_TITLE);
        String brand = getArguments().getString(EXTRA_BRAND);

        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(requireActivity());
        ScrollView ll = new ScrollView(requireActivity());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.setMargins((int) getResources().getDimension(R.dimen.edit_folder_margin_horizontal),
                (int) getResources().getDimension(R.dimen.edit_folder_margin_top),
                (int) getResources().getDimension(R.dimen.edit_folder_margin_horizontal),
                (int) getResources().getDimension(R.dimen.edit_folder_margin_bottom));

        txtUserInput = new EditText(getActivity());
        txtUserInput.setLayoutParams(params);

        txtUserInput.setFocusable(true);
        // These IME flags keep the keyboard from switching to a full-screen extract editor, so the
        // dialog stays visible, notably in landscape.
        txtUserInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);

        ll.addView(txtUserInput);

        String prefilledText = "";
        // Restored text takes precedence over the database lookup, so an edit typed before a
        // rotation is not replaced by the stored name.
        if (savedInstanceState != null) {
            prefilledText = savedInstanceState.getString(EXTRA_ENTERED_NAME);
            txtUserInput.setText(prefilledText);
        } else {
            // Only a positive id is looked up. In create mode, or when no folder is found, the
            // field starts empty.
            if (folderId > 0) {
                final MailFolder original = folderProviderClient.getMailFolder(folderId);

                if (original != null) {
                    prefilledText = original.getName();
                }
            }

            txtUserInput.setText(prefilledText);
        }

        txtUserInput.setFilters(getInputFiltersForBrand(brand));
        // Suggestions are turned off, and the visible-password variation keeps many keyboards from
        // autocorrecting the name.
        txtUserInput.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setView(ll);

        final String finalPrefix = prefix;
        // Example: typing "  Work  " with folder id 5 calls renameFolder(5, "Work"), and with
        // folder id 0 it calls createFolder("Work").
        alertDialogBuilder.setPositiveButton(android.R.string.ok, (dialog, which) -> {

            SoftwareKeyboardManager.hideSoftwareKeyboard(getActivity(), txtUserInput);

            String folderName = txtUserInput.getText().toString().trim();
            if (folderId > 0) {
                folderName = finalPrefix + txtUserInput.getText().toString().trim();
                callback.renameFolder(folderId, folderName);
            } else {
                callback.createFolder(folderName);
            }
        });

        alertDialogBuilder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
            SoftwareKeyboardManager.hideSoftwareKeyboard(getActivity(), txtUserInput);
            dialog.cancel();
        });

        return alertDialogBuilder.create();
    }

    /**
     * Combines a character validator and a length cap from the brand's policy, and both filters
     * apply to each later edit of the field.
     */
    private InputFilter[] getInputFiltersForBrand(String brand) {
        FolderNamePolicy folderNamePolicy = FolderNamePolicy.ofBrand(brand);
        FolderNameValidator validator = new FolderNameValidator(folderNamePolicy.getValidChars());
        return new InputFilter[]{
                new ValidatorInputFilter(validator),
                new InputFilter.LengthFilter(folderNamePolicy.getMaxLength())
        };
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Reads the live field so the restore branch in onCreateDialog gets exactly what the user
        // typed.
        outState.putString(EXTRA_ENTERED_NAME, txtUserInput.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Toggles the software keyboard and moves focus to the field each time the dialog resumes.
        SoftwareKeyboardManager.toggleSoftwareKeyboard(getActivity());
        txtUserInput.requestFocus();
    }

    /**
     * Implemented by the host activity: renameFolder is called for an existing positive id and
     * createFolder otherwise.
     */
    public interface EditFolderNameCallback {

        void renameFolder(long folderId, String folderName);

        void createFolder(String folderName);
    }
}
