/*
 * Stand-in for Matisse's picker screen: lists the device's media of the chosen types (MediaStore, less
 * the ignored paths), refuses what a filter refuses, and answers the picked items' uris and paths
 * (Matisse.EXTRA_RESULT_SELECTION / _PATH); one tap picks when only one may be picked, else "确定".
 */
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MatisseActivity extends Activity {

    private final List<Item> items = new ArrayList<>();
    private final ArrayList<Item> picked = new ArrayList<>();
    private SelectionSpec spec;
    private Button confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spec = SelectionSpec.getInstance();
        setRequestedOrientation(spec.orientation);
        loadItems();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        List<String> names = new ArrayList<>();
        for (Item item : items) {
            names.add(new File(item.path).getName());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> toggle(items.get(position)));
        confirm = new Button(this);
        confirm.setOnClickListener(v -> finishWithSelection());
        updateConfirm();
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(confirm);
        setContentView(root);
    }

    private void loadItems() {
        List<String> types = new ArrayList<>();
        for (MimeType type : spec.mimeTypes) {
            types.add(type.toString());
        }
        StringBuilder where = new StringBuilder(MediaStore.Files.FileColumns.MIME_TYPE + " IN (");
        List<String> args = new ArrayList<>(types);
        for (int i = 0; i < types.size(); i++) {
            where.append(i == 0 ? "?" : ",?");
        }
        where.append(')');
        for (String ignored : spec.ignoredPaths) {
            where.append(" AND ").append(MediaStore.MediaColumns.DATA).append(" NOT LIKE ?");
            args.add(ignored);
        }
        Uri table = MediaStore.Files.getContentUri("external");
        String[] columns = {MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, "duration"};
        try (Cursor c = getContentResolver().query(table, columns, where.toString(),
                args.toArray(new String[0]), MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                long id = c.getLong(0);
                items.add(new Item(id, c.getString(1), ContentUris.withAppendedId(table, id), c.getString(2),
                        c.getLong(3), c.isNull(4) ? 0 : c.getLong(4)));
            }
        } catch (RuntimeException e) {
            // no media provider: nothing to offer
        }
    }

    private void toggle(Item item) {
        // Unpicking an item here does not notify spec.onSelectedListener, whereas Matisse reports
        // every change to the selection.
        if (picked.remove(item)) {
            updateConfirm();
            return;
        }
        for (Filter filter : spec.filters) {
            IncapableCause cause = filter.needFiltering(item) ? filter.filter(this, item) : null;
            if (cause != null) {
                if (cause.form == IncapableCause.DIALOG) {
                    new AlertDialog.Builder(this).setMessage(cause.message).setPositiveButton(android.R.string.ok, null).show();
                } else if (cause.form == IncapableCause.TOAST) {
                    Toast.makeText(this, cause.message, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
        if (picked.size() >= spec.maxSelectable) {
            Toast.makeText(this, "最多只能选择" + spec.maxSelectable + "个", Toast.LENGTH_SHORT).show();
            return;
        }
        picked.add(item);
        if (spec.onSelectedListener != null) {
            spec.onSelectedListener.onSelected(uris(), paths());
        }
        if (spec.maxSelectable == 1) {
            finishWithSelection();
        } else {
            updateConfirm();
        }
    }

    private void updateConfirm() {
        confirm.setText("确定(" + picked.size() + ")");
        confirm.setEnabled(!picked.isEmpty());
    }

    private ArrayList<Uri> uris() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Item item : picked) {
            uris.add(item.uri);
        }
        return uris;
    }

    private ArrayList<String> paths() {
        ArrayList<String> paths = new ArrayList<>();
        for (Item item : picked) {
            paths.add(item.path);
        }
        return paths;
    }

    private void finishWithSelection() {
        Intent result = new Intent();
        result.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris());
        result.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths());
        setResult(RESULT_OK, result);
        finish();
    }
}
