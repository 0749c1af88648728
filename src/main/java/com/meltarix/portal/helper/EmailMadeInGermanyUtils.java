/*
 * Decides whether to show a one-time notice dialog for accounts of three particular kinds and
 * tracks whether it has been shown. The state is a single boolean in a private preferences file.
 * It defaults to true, so it reads as a first run until setFirstTimeRunFalse writes false. The
 * dialog is looked up by a fixed fragment tag, both to avoid showing two copies and to dismiss it
 * later.
 */
package com.meltarix.portal.helper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentManager;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.ui.dialog.EmailMadeInGermanyDialog;

import static android.content.Context.MODE_PRIVATE;

public class EmailMadeInGermanyUtils {
    private EmailMadeInGermanyUtils(){

    }

    public static boolean isSupportingEmailMadeInGermany(Account account){
        // A null account counts as unsupported, so the other methods then do nothing or return
        // false.
        return account != null && (account.isEue() || account.isWEBDE() || account.isGMXNet());
    }

    public static void isFirstTimeRun(Context context, Account account, FragmentManager fragmentManager){
        if (isSupportingEmailMadeInGermany(account)){
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.meltarix.portal.k9ui.chips", MODE_PRIVATE);
            // The key is not per account, so once the flag is cleared for one supported account it
            // is false for all of them. Showing the dialog here does not clear it.
            boolean isFirstTimeRun = sharedPreferences.getBoolean("chipsFirstTimeRun",true);
            if (isFirstTimeRun){
                startEmailMadeInGermanyDialog(fragmentManager, context);
            }
        }
    }

    public static boolean isFirstTimeRun(Context context, Account account){
        if (isSupportingEmailMadeInGermany(account)){
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.meltarix.portal.k9ui.chips", MODE_PRIVATE);
            return sharedPreferences.getBoolean("chipsFirstTimeRun",true);
        }
        return false;
    }

    public static void setFirstTimeRunFalse(Context context, Account account){
        if (isSupportingEmailMadeInGermany(account)){
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.meltarix.portal.k9ui.chips", MODE_PRIVATE);
            sharedPreferences.edit().putBoolean("chipsFirstTimeRun", false).apply();
        }
    }

    private static void startEmailMadeInGermanyDialog(FragmentManager fragmentManager, Context context){
        EmailMadeInGermanyDialog emailMadeInGermanyDialog = (EmailMadeInGermanyDialog) fragmentManager.findFragmentByTag("EmailMadeInGermanyDialog");
        // An existing fragment with this tag means the dialog is already showing or pending, so no
        // second one is added.
        if (emailMadeInGermanyDialog == null){
            emailMadeInGermanyDialog = EmailMadeInGermanyDialog.newInstance(context);
            emailMadeInGermanyDialog.show(fragmentManager, "EmailMadeInGermanyDialog");
        }
    }

    public static void hideEmailMadeInGermanyDialog(FragmentManager fragmentManager){
        EmailMadeInGermanyDialog emailMadeInGermanyDialog = (EmailMadeInGermanyDialog) fragmentManager.findFragmentByTag("EmailMadeInGermanyDialog");
        if (emailMadeInGermanyDialog != null && !emailMadeInGermanyDialog.isHidden()){
            emailMadeInGermanyDialog.dismiss();
        }
    }
}
