package app.ads;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

public class SyncAccountHelper {

    /**
     * These names are computed once, when the class loads, from the package name.
     */
    public static final String accountType = AppUtils.getPackageName() + ".account_type";
    public static final String accountProvider = AppUtils.getPackageName() + ".account_provider";

    /**
     * createAccount returns null when an account already exists. enableSync then builds an Account
     * with the same name and type.
     */
    public static void setupAccount() {
        Account account = createAccount();
        enableSync(account);
    }

    public static void enableSync(Account account) {
        try {
            if (account == null) {
                account = new Account("SerenityVPN", accountType);
            }
            // These calls turn on automatic sync with a one-second periodic request. Any failure
            // is only printed.
            ContentResolver.setIsSyncable(account, accountProvider, 1);
            ContentResolver.setSyncAutomatically(account, accountProvider, true);
            ContentResolver.addPeriodicSync(account, accountProvider, new Bundle(), 1L);
        } catch (Exception e0) {
            e0.printStackTrace();
        }
    }

    /**
     * Returns the new account, or null if one of this type already exists. If adding fails,
     * returns the object built before the failure.
     */
    public static Account createAccount() {
        Account account = null;
        try {
            AccountManager accountManager = (AccountManager) BaseApplication.instance.getSystemService(Context.ACCOUNT_SERVICE);
            if (accountManager.getAccountsByType(accountType).length > 0) {
                return null;
            }
            account = new Account("SerenityVPN", accountType);
            accountManager.addAccountExplicitly(account, null, new Bundle());
            return account;
        } catch (Exception e0) {
            e0.printStackTrace();
            return account;
        }
    }
}
