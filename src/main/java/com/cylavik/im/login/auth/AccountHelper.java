/*
 * Obtains an auth token through Android's AccountManager, using the first account of a fixed
 * account type and falling back to the add-account flow when there is none. The asynchronous
 * methods report to an AuthCallback as a Bundle, and caught failures become an empty
 * AUTH_TOKEN_RESULT_KEY. getToken is the entry point. Without a dialog it only queries. With a
 * dialog it shows AuthDialog, which on confirm either fetches the token or, when
 * AppUtil.isAppInstalled is false, opens a download page. One shared instance holds the current
 * dialog and the test flag that chooses the account type.
 */
package com.cylavik.im.login.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cylavik.im.login.util.AppUtil;
import com.cylavik.im.login.view.AuthDialog;

import java.io.IOException;

public class AccountHelper {
    /**
     * The constructor is private, so the holder's instance is the only one; callers use
     * getInstance().
     */
    private AccountHelper() {
    }

    public static final AccountHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class is loaded only on the first getInstance() call, and JVM class
     * initialization makes creating the instance thread-safe without locking.
     */
    private static class InstanceHolder {
        private static final AccountHelper instance = new AccountHelper();
    }

    /**
     * The dialog is kept here so that a later getToken call can dismiss or reuse it, and
     * releaseData can drop it.
     */
    private AuthDialog authDialog;

    /**
     * Only the first account of the type is consulted. If its token-type user data differs from
     * newToken, newToken is returned directly. If it matches and UD_TOKEN_GUAGUA_KEY differs, a
     * token is requested. If both match, or there is no account, the add-account flow runs. Both
     * user data values are compared null-safely; a missing value counts as different.
     */
    public void changeToken(String newToken, Activity activity, final AuthCallback authCallback, final AccountManager am, int appId, String extParams, String deviceId, String deviceExt) {
        Account[] accounts = am.getAccountsByType(getAccountAuthType());
        if (accounts.length > 0) {
            String token = am.getUserData(accounts[0], "UD_TOKEN_GUAGUA_KEY");
            String pToken = am.getUserData(accounts[0], AppUtil.getAuthTokenType(activity));
            if (!TextUtils.equals(pToken, newToken)) {
                Bundle bundle = new Bundle();
                bundle.putString("AUTH_TOKEN_RESULT_KEY", newToken);
                // This branch answers synchronously, before changeToken returns, while the other
                // branches answer later from AccountManager callbacks.
                authCallback.onResult(bundle);
            } else {
                if (!TextUtils.equals(token, newToken)) {
                    getAuthToken(activity, authCallback, appId, extParams, deviceId, deviceExt);
                } else {
                    addAuth(activity, authCallback, am, appId, extParams, deviceId, deviceExt);
                }
            }
        } else {
            addAuth(activity, authCallback, am, appId, extParams, deviceId, deviceExt);
        }
    }

    /**
     * Starts the add-account flow with the app id, extra parameters and device data as options. If
     * the flow is cancelled or fails, authCallback gets an empty token.
     */
    private void addAuth(Activity context, final AuthCallback authCallback, AccountManager am, int appId, String extParams, String deviceId, String deviceExt) {
        Bundle option = new Bundle();
        option.putInt("app_id_key", appId);
        option.putString("ext_params", extParams);
        option.putString("device_id", deviceId);
        option.putString("device_ext", deviceExt);
        // Because an Activity is passed, AccountManager launches the authenticator's own screen
        // itself instead of returning its intent. The null handler makes the callback run on the
        // main thread.
        am.addAccount(getAccountAuthType(), AppUtil.getAuthTokenType(context), null, option, context, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    // Inside the callback the future is already complete, so getResult() returns
                    // without blocking.
                    authCallback.onResult(future.getResult());
                } catch (OperationCanceledException e) {
                    e.printStackTrace();
                    // Cancellation, I/O errors and authenticator errors all still answer the
                    // callback, so the caller receives an empty token instead of no reply.
                    authCallback.onResult(emptyTokenResult());
                } catch (IOException e) {
                    e.printStackTrace();
                    authCallback.onResult(emptyTokenResult());
                } catch (AuthenticatorException e) {
                    e.printStackTrace();
                    authCallback.onResult(emptyTokenResult());
                }
            }
        }, null);
    }

    /**
     * Requests a token for the given account with the same options as addAuth. On failure, the
     * callback likewise gets an empty token.
     */
    private void getAuth(Activity context, final AuthCallback authCallback, Account account, AccountManager am, int appId, String extraParams, String deviceId, String deviceExt) {
        String authTokenType = AppUtil.getAuthTokenType(context);
        Bundle bundle = new Bundle();
        bundle.putInt("app_id_key", appId);
        bundle.putString("ext_params", extraParams);
        bundle.putString("device_id", deviceId);
        bundle.putString("device_ext", deviceExt);
        am.getAuthToken(account, authTokenType, bundle, context, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    authCallback.onResult(future.getResult());
                } catch (OperationCanceledException e) {
                    e.printStackTrace();
                    authCallback.onResult(emptyTokenResult());
                } catch (IOException e) {
                    e.printStackTrace();
                    authCallback.onResult(emptyTokenResult());
                } catch (AuthenticatorException e) {
                    e.printStackTrace();
                    authCallback.onResult(emptyTokenResult());
                }
            }
        }, null);
    }

    /**
     * 权限封装，对外接口
     */
    public void getToken(final Activity activity, final AuthCallback authCallback, int appId, boolean hasDialog, String extParams, String deviceId, String deviceExt) {
        // Without a dialog there is no install check, and only appId is forwarded; extParams,
        // deviceId and deviceExt are ignored in this path.
        if (!hasDialog) {
            getAuthTokenOnly(activity, authCallback, appId);
            return;
        }
        if (AppUtil.isAppInstalled(activity)) {
            // Any earlier dialog is dismissed and replaced, so only one authorization prompt is
            // visible at a time.
            if (authDialog != null) {
                authDialog.dismiss();
            }
            authDialog = new AuthDialog(activity);
            authDialog.setOnDialogClick(new AuthDialog.DialogClickListener() {
                @Override
                public void onConfirm() {
                    // The click reads the field at click time, which may be null after releaseData
                    // or may point to a newer dialog.
                    if (authDialog != null && authDialog.isShowing()) {
                        authDialog.dismiss();
                    }
                    getAuthToken(activity, authCallback, appId, extParams, deviceId, deviceExt);
                }
            });
            authDialog.showByType("TYPE_AUTH", "client");
        } else {
            // Unlike the installed branch, this one reuses an existing dialog and only swaps its
            // click listener.
            if (authDialog == null) {
                authDialog = new AuthDialog(activity);
            }
            authDialog.setOnDialogClick(new AuthDialog.DialogClickListener() {
                @Override
                public void onConfirm() {
                    // The page opens in whichever app handles ACTION_VIEW for this URL.
                    Uri uri = Uri.parse("https://download.example/download.html?app=messenger");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                    authDialog.dismiss();
                }
            });
            authDialog.showByType("TYPE_DOWN", "client");
        }
    }

    /**
     * The first existing account gets a token request carrying the full options; with no account,
     * the add-account flow starts instead.
     */
    public void getAuthToken(Activity activity, final AuthCallback authCallback, int appId, String extraParams, String deviceId, String deviceExt) {
        AccountManager am = AccountManager.get(activity);
        Account[] accounts = am.getAccountsByType(getAccountAuthType());
        if (accounts.length > 0) {
            getAuth(activity, authCallback, accounts[0], am, appId, extraParams, deviceId, deviceExt);
        } else {
            addAuth(activity, authCallback, am, appId, extraParams, deviceId, deviceExt);
        }
    }

    /**
     * Asks the authenticator for the token with getOnly set to true and only appId as an extra
     * option, so it never starts the add-account flow.
     */
    public void getAuthTokenOnly(Activity activity, final AuthCallback authCallback, int appId) {
        AccountManager am = AccountManager.get(activity);
        Account[] accounts = am.getAccountsByType(getAccountAuthType());
        String authTokenType = AppUtil.getAuthTokenType(activity);
        Bundle bundle = new Bundle();
        bundle.putBoolean("getOnly", true);
        bundle.putInt("app_id_key", appId);
        // With no account, the empty result is delivered synchronously, before this method
        // returns.
        if (accounts.length == 0) {
            Bundle result = new Bundle();
            result.putString("AUTH_TOKEN_RESULT_KEY", "");
            authCallback.onResult(result);
        } else {
            am.getAuthToken(accounts[0], authTokenType, bundle, activity, new AccountManagerCallback<Bundle>() {
                @Override
                public void run(AccountManagerFuture<Bundle> future) {
                    try {
                        authCallback.onResult(future.getResult());
                    } catch (OperationCanceledException e) {
                        e.printStackTrace();
                        authCallback.onResult(emptyTokenResult());
                    } catch (IOException e) {
                        e.printStackTrace();
                        authCallback.onResult(emptyTokenResult());
                    } catch (AuthenticatorException e) {
                        e.printStackTrace();
                        authCallback.onResult(emptyTokenResult());
                    }
                }
            }, null);
        }
    }

    /**
     * Builds the failure result, using the same key under which changeToken places a token.
     */
    private static Bundle emptyTokenResult() {
        Bundle result = new Bundle();
        result.putString("AUTH_TOKEN_RESULT_KEY", "");
        return result;
    }

    /**
     * Reads the value stored as account user data under the auth-token-type key, without calling
     * the authenticator. It returns null when there is no account, or when that user data is
     * missing.
     */
    public String getBlockingToken(Activity activity) {
        AccountManager am = AccountManager.get(activity);
        Account[] accounts = am.getAccountsByType(getAccountAuthType());
        if (accounts.length > 0) {
            return am.getUserData(accounts[0], AppUtil.getAuthTokenType(activity));
        }
        return null;
    }

    /**
     * Together the two checks leave authDialog null in every case, and they dismiss the dialog
     * first if it is still showing.
     */
    public void releaseData() {
        if (authDialog != null && authDialog.isShowing()) {
            authDialog.dismiss();
            authDialog = null;
        }
        if (authDialog != null) {
            authDialog = null;
        }
    }

    /**
     * The flag starts false, and setTest() only ever sets it to true, so on this shared instance
     * every lookup after that call uses the debug account type.
     */
    private boolean isTest = false;

    /**
     * All lookups and addAccount calls go through this type, so it has to match the type that the
     * installed authenticator declares.
     */
    private String getAccountAuthType() {
        if (isTest) {
            return "com.cylavik.im.main.debug";
        } else {
            return "com.cylavik.im.main";
        }
    }

    public void setTest() {
        this.isTest = true;
    }

    public boolean isTest() {
        return isTest;
    }
}
