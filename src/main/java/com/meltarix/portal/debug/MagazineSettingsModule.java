/*
 * Debug-drawer panel for magazine overrides kept in a private SharedPreferences file named by
 * MAGAZINE_DEBUG_PREFERENCES, plus a button that feeds a sample push message into the app.
 * onCreateView looks up the views and onOpened loads them from preferences. Both onClosed and
 * onStop write them back as one batch, so edits are kept whether the drawer closes or the screen
 * stops. onOpened and both save paths depend on onCreateView having run first.
 */
package com.meltarix.portal.debug;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.meltarix.portal.injection.ComponentProvider;

import de.web.mobile.android.mail.R;

import io.palaima.debugdrawer.base.DebugModule;

public class MagazineSettingsModule implements DebugModule {

    /**
     * Public keys so other code can read the same entries; the file name and key strings must
     * match what readers use.
     */
    public static final String MAGAZINE_DEBUG_PREFERENCES = "magazine";
    public static final String MAGAZINE_DEBUG_URL_SWITCH = "magazine_debug_url_switch";
    public static final String MAGAZINE_NO_EXTERNAL_JUMP_SWITCH = "magazine_debug_stay_in_app_switch";
    public static final String MAGAZINE_BASE_URL = "magazine_base_url";
    public static final String MAGAZINE_NO_JUMP_HOST = "magazine_no_jump_host";

    private final SharedPreferences preferences;

    private CheckBox debugMagazineUrlSwitch;
    private CheckBox debugNoExternalJumpSwitch;
    private EditText debugMagazineUrl;
    private EditText debugMagazineNoJumpHost;

    public MagazineSettingsModule(Context context) {
        preferences = context.getSharedPreferences(MAGAZINE_DEBUG_PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View result = inflater.inflate(R.layout.magazine_debug_module, parent, false);
        debugMagazineUrlSwitch = result.findViewById(R.id.debug_magazine_base_url_switch);
        debugNoExternalJumpSwitch = result.findViewById(R.id.debug_magazine_no_external_jump_switch);
        debugMagazineUrl = result.findViewById(R.id.debug_magazine_base_url);
        debugMagazineNoJumpHost = result.findViewById(R.id.debug_magazine_no_jump_host);
        result.findViewById(R.id.debug_magazine_create_test_notification)
                .setOnClickListener((v) -> createTestNotification());
        return result;
    }

    @Override
    public void onOpened() {
        // Unset keys show as unchecked switches and empty fields, and the next save stores those
        // values explicitly instead of leaving the keys absent.
        debugMagazineUrlSwitch.setChecked(preferences.getBoolean(MAGAZINE_DEBUG_URL_SWITCH,false));
        debugNoExternalJumpSwitch.setChecked(preferences.getBoolean(MAGAZINE_NO_EXTERNAL_JUMP_SWITCH, false));
        debugMagazineUrl.setText(preferences.getString(MAGAZINE_BASE_URL, ""));
        debugMagazineNoJumpHost.setText(preferences.getString(MAGAZINE_NO_JUMP_HOST, ""));
    }

    @Override
    public void onClosed() {
        // One editor applies all four values together, so the URL, host and both switches always
        // come from the same save.
        preferences.edit()
                .putString(MAGAZINE_BASE_URL, debugMagazineUrl.getText().toString())
                .putBoolean(MAGAZINE_DEBUG_URL_SWITCH, debugMagazineUrlSwitch.isChecked())
                .putString(MAGAZINE_NO_JUMP_HOST, debugMagazineNoJumpHost.getText().toString())
                .putBoolean(MAGAZINE_NO_EXTERNAL_JUMP_SWITCH, debugNoExternalJumpSwitch.isChecked())
                .apply();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // Same batch as onClosed; when a key is added, both must change together or one exit path
        // will drop it.
        preferences.edit()
                .putString(MAGAZINE_BASE_URL, debugMagazineUrl.getText().toString())
                .putBoolean(MAGAZINE_DEBUG_URL_SWITCH, debugMagazineUrlSwitch.isChecked())
                .putString(MAGAZINE_NO_JUMP_HOST, debugMagazineNoJumpHost.getText().toString())
                .putBoolean(MAGAZINE_NO_EXTERNAL_JUMP_SWITCH, debugNoExternalJumpSwitch.isChecked())
                .apply();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }


    private void createTestNotification() {
        // Builds an intent with the "Push" action and type, message and event-url extras, then
        // passes it to passPushMessageToAllModules, so no real push delivery is involved.
        Intent intent = new Intent("Push");
        Bundle extras = new Bundle();
        extras.putString("type", "NEWS");
        extras.putString("message", "Biden verspricht Impfstoff f\u00fcr alle Erwachsenen bis Ende Mai");
        extras.putString("event-url",
                "https://magazine.example/magazine/politik/us-politik/biden-verspricht-impfstoff-erwachsenen-mai-35592286");
        intent.putExtras(extras);
       ComponentProvider
               .getApplicationComponent()
               .getMailApplication()
               .getModulesManager()
               .passPushMessageToAllModules(intent);
    }
}
