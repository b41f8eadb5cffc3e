package tech.cylavik.component.upgrade2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Declared in the manifest only so that the system creates it when the process starts: it keeps the
 * application context for the upgrade component, which then needs no init call. It serves no data.
 */
public final class UpgradeContentProvider extends ContentProvider {

    private static Context sApplicationContext;

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    @Override
    public boolean onCreate() {
        sApplicationContext = getContext().getApplicationContext();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
