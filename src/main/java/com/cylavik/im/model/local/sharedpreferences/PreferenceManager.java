package com.cylavik.im.model.local.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.cylavik.im.model.comm.account.IMLibManager;
import com.tencent.mars.xlog.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The IM's preferences, in SharedPreferences files of the given names (e.g. "draft" for the chats' drafts by
 * conversation id, a user's uid for what the dealer SDK caches per user). Objects are stored serialized, as
 * Base64 text.
 */
public class PreferenceManager {
    private static final String TAG = "PreferenceManager";

    private static final class Holder {
        private static final PreferenceManager INSTANCE = new PreferenceManager();
    }

    public static PreferenceManager getInstance() {
        return Holder.INSTANCE;
    }

    private SharedPreferences preferences(String name) {
        return IMLibManager.getInstance().getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String name, String key, String defaultValue) {
        return preferences(name).getString(key, defaultValue);
    }

    public void putString(String name, String key, String value) {
        preferences(name).edit().putString(key, value).apply();
    }

    public void remove(String name, String key) {
        preferences(name).edit().remove(key).apply();
    }

    /** Stores a Serializable object (null removes it); false when it cannot be serialized. */
    public boolean storeObject(String name, String key, Object value) {
        if (value == null) {
            remove(name, key);
            return true;
        }
        if (!(value instanceof Serializable)) {
            return false;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            Log.printErrStackTrace(TAG, e, "cannot store %s", key);
            return false;
        }
        putString(name, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        return true;
    }

    /** The object stored under the key, or null (none, or unreadable). */
    public Object getObject(String name, String key) {
        String text = getString(name, key, null);
        if (text == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            Log.printErrStackTrace(TAG, e, "cannot read %s", key);
            return null;
        }
    }
}
