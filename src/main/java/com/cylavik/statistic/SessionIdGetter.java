package com.cylavik.statistic;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The statistics session id, kept in a preferences file so it outlives the process. A session ends
 * when the app has been in the background (since onStop) for longer than SESSION_TIMEOUT; the next
 * autoUpdateUUID then starts a new one.
 */
public class SessionIdGetter {

    private static final long SESSION_TIMEOUT = 30 * 60 * 1000L;
    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_STOP_TIME = "stop_time";

    private final SharedPreferences preferences;

    public SessionIdGetter(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Starts a new session when there is none yet or the last one timed out in the background.
     */
    public synchronized void autoUpdateUUID() {
        String sessionId = preferences.getString(KEY_SESSION_ID, "");
        long stopTime = preferences.getLong(KEY_STOP_TIME, 0);
        if (sessionId.isEmpty() || (stopTime > 0 && System.currentTimeMillis() - stopTime > SESSION_TIMEOUT)) {
            preferences.edit()
                    .putString(KEY_SESSION_ID, UUID.randomUUID().toString())
                    .putLong(KEY_STOP_TIME, 0)
                    .apply();
        }
    }

    public synchronized String getSessionId() {
        return preferences.getString(KEY_SESSION_ID, "");
    }

    /** The app came to the foreground. */
    public synchronized void onStart() {
        autoUpdateUUID();
        preferences.edit().putLong(KEY_STOP_TIME, 0).apply();
    }

    /** The app went to the background: the session times out from now. */
    public synchronized void onStop() {
        preferences.edit().putLong(KEY_STOP_TIME, System.currentTimeMillis()).apply();
    }
}
