/*
 * Receives AccountHelper's token results as a Bundle; caught failures carry an empty
 * AUTH_TOKEN_RESULT_KEY.
 */
package com.cylavik.im.login.auth;

import android.os.Bundle;

public interface AuthCallback {
    void onResult(Bundle result);
}
