/*
 * Shows an account's PGP keys and reloads them whenever the screen resumes or the search dialog
 * imports a key. loadKeys reads the secret and public key rings on the injected executor and
 * merges them into KeyItems, own keys first and no key twice. It then posts the list to the main
 * thread, where showKeys hands it to the KeyAdapter and toggles the empty text. The account id
 * read in onCreate feeds the loader, the search dialog and the share intent.
 */
package com.meltarix.portal.ui.pgp.keychain;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltarix.android.pgp.db.PGPProviderClient;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.ui.BaseActivity;
import com.meltarix.portal.ui.maillist.MailComposeStarter;

import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRing;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import dagger.Lazy;
import de.web.mobile.android.mail.R;

/**
 * Lists the PGP keys of one account (extra "account_id"): its own key pairs first, then the public
 * keys of others. From the menu the user searches the public key directory for more keys
 * ({@link PublicKeySearchDialogFragment}) or shares the own public key in a new mail.
 */
public class PGPKeysListActivity extends BaseActivity implements PublicKeySearchDialogFragment.Listener {

    /**
     * Intent extra holding the account id; onCreate falls back to -1 when it is missing.
     */
    public static final String EXTRA_ACCOUNT_ID = "account_id";

    @Inject
    Tracker trackerHelper;

    @Inject
    ExecutorService executorService;

    @Inject
    Preferences preferences;

    @Inject
    MailComposeStarter mailComposeStarter;

    @Inject
    Lazy<Context> lazyContext;

    /**
     * Bound to the main looper, so results posted from the executor run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Lives as long as the activity; each load replaces its whole content.
     */
    private final KeyAdapter adapter = new KeyAdapter();
    private TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pgp_activity_keys_list);
        // Injection runs after the layout is set but before onResume, the first place where the
        // executor and context are used.
        ComponentProvider.getApplicationComponent().inject(this);
        accountId = getIntent().getLongExtra(EXTRA_ACCOUNT_ID, -1L);
        setTitle(R.string.pgp_keys_list_title);

        RecyclerView recyclerView = findViewById(R.id.pgp_keys_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        emptyView = findViewById(R.id.pgp_keys_empty);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume picks up keys that changed while the screen was hidden.
        loadKeys();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pgp_keys_list_options, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.pgp_keys_search) {
            // The dialog receives the account id and reports back through onPublicKeyImported,
            // which this activity implements.
            PublicKeySearchDialogFragment.newInstance(accountId)
                    .show(getSupportFragmentManager(), PublicKeySearchDialogFragment.TAG);
            return true;
        } else if (itemId == R.id.pgp_keys_share) {
            startActivity(mailComposeStarter.createPublicKeyShareIntent(this, accountId));
            return true;
        } else if (itemId == android.R.id.home) {
            // The toolbar's up arrow simply closes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPublicKeyImported() {
        loadKeys();
    }

    /** Reads the key rings off the main thread and shows them. */
    private void loadKeys() {
        // The context and the account id are read here on the main thread, so the background task
        // works with fixed values.
        final Context context = lazyContext.get();
        final long id = accountId;
        executorService.execute(() -> {
            List<KeyItem> items = new ArrayList<>();
            // Holds the key ids of the own key pairs, so that public rings for the same key are
            // not listed a second time.
            Set<Long> ownKeyIds = new HashSet<>();
            for (PGPSecretKeyRing ring : PGPProviderClient.getSecretKeyRings(context, id, null)) {
                // getPublicKey on a ring returns its master key, whose id and first user id stand
                // for the whole ring.
                PGPPublicKey key = ring.getPublicKey();
                ownKeyIds.add(key.getKeyID());
                items.add(new KeyItem(firstUserId(key), key.getKeyID(), true));
            }
            for (PGPPublicKeyRing ring : PGPProviderClient.getPublicKeyRings(context, id, null)) {
                PGPPublicKey key = ring.getPublicKey();
                // Example: own key pairs with ids A and B plus public rings A and C give the rows
                // A (own), B (own), C.
                if (!ownKeyIds.contains(key.getKeyID())) {
                    items.add(new KeyItem(firstUserId(key), key.getKeyID(), false));
                }
            }
            // If two loads overlap, each posts its own list, and the one posted last decides what
            // is shown.
            mainHandler.post(() -> showKeys(items));
        });
    }

    private void showKeys(List<KeyItem> items) {
        // Results that arrive after finish() are dropped instead of touching the views.
        if (isFinishing()) {
            return;
        }
        adapter.setItems(items);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static String firstUserId(PGPPublicKey key) {
        Iterator<String> userIds = key.getUserIDs();
        // A key without any user id is shown with an empty name.
        return userIds.hasNext() ? userIds.next() : "";
    }

    @Override
    public String getScreenName() {
        return "pgp_keys_list";
    }

    /** One key of the list: its first user id, its key id and whether it is one of the own keys. */
    static final class KeyItem {
        final String userId;
        final long keyId;
        final boolean ownKey;

        KeyItem(String userId, long keyId, boolean ownKey) {
            this.userId = userId;
            this.keyId = keyId;
            this.ownKey = ownKey;
        }
    }

    private static final class KeyAdapter extends RecyclerView.Adapter<KeyViewHolder> {
        private final List<KeyItem> items = new ArrayList<>();

        /**
         * The items are copied into the adapter's own list, and the whole list is redrawn because
         * any row may have changed.
         */
        void setItems(List<KeyItem> newItems) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public KeyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pgp_key_list_item, parent, false);
            return new KeyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull KeyViewHolder holder, int position) {
            KeyItem item = items.get(position);
            holder.userId.setText(item.userId);
            // Key ids are shown the usual way: the last 8 bytes in upper-case hex.
            String keyId = String.format(Locale.ROOT, "%016X", item.keyId);
            // For example, key id 0x1A2B shows as 0000000000001A2B, and a negative id such as -1
            // shows as FFFFFFFFFFFFFFFF, because %X prints the long's raw bits. Own keys wrap that
            // text in the own-key string.
            holder.keyId.setText(item.ownKey
                    ? holder.itemView.getContext().getString(R.string.pgp_keys_list_own_key, keyId)
                    : keyId);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static final class KeyViewHolder extends RecyclerView.ViewHolder {
        final TextView userId;
        final TextView keyId;

        KeyViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, so binding only sets their text.
            userId = itemView.findViewById(R.id.pgp_key_user_id);
            keyId = itemView.findViewById(R.id.pgp_key_id);
        }
    }
}
