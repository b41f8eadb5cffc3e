/*
 * Runs one pick: it resets the shared ImagePicker, lets PickHelper set it up, loads the media
 * store's images through a CursorLoader and, when videos are wanted, hands over to VideoDataSource
 * before the grid is filled in onImageVideoLoaded. Taps on a cell and on its check box both go to
 * toggle, which checks the rules in refused, changes the picker's selection and redraws the grid
 * and the send button. The selection lives in ImagePicker; mItems is only what the grid shows.
 */
package com.cylavik.im.gallery.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.cylavik.im.gallery.ImagePicker;
import com.cylavik.im.gallery.OnImageVideoLoadedListener;
import com.cylavik.im.gallery.PickHelper;
import com.cylavik.im.gallery.R;
import com.cylavik.im.gallery.VideoDataSource;
import com.cylavik.im.gallery.bean.ImageFolder;
import com.cylavik.im.gallery.bean.ImageItem;
import com.cylavik.im.gallery.util.Utils;
import com.cylavik.im.gallery.view.SuperCheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 * The album picker: the media store's images, newest first (with extra "extra_is_need_video" its videos too,
 * merged in by VideoDataSource), in a grid. A tap selects or unselects an item, up to the picker's limit and one
 * video of at most 100 MB. Send returns the selected items (result 1004, extra "extra_result_items", a list of
 * IImageFile); back returns nothing.
 */
public class ImageGridActivity extends ImageBaseActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        OnImageVideoLoadedListener {
    /**
     * The result code the caller looks for; the send button is the only path here that sets it.
     */
    public static final int RESULT_ITEMS = 1004;
    /**
     * The cursor's columns; onLoadFinished and the sort order reach them by index, so reordering
     * this array changes what each field is read from.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED
    };

    private ImagePicker mImagePicker;
    private boolean mNeedVideo;
    private final List<ImageItem> mItems = new ArrayList<>();
    private GridAdapter mAdapter;
    private TextView mBtnOk;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        // Reset must come first: it drops the previous pick's selection and settings, PickHelper
        // then fills the new instance, and only after that is it fetched.
        ImagePicker.resetInstance();
        PickHelper.initImagePicker();
        mImagePicker = ImagePicker.getInstance();
        mNeedVideo = getIntent().getBooleanExtra("extra_is_need_video", false);

        mTitle = findViewById(R.id.tv_des);
        mBtnOk = findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ImageItem> selected = mImagePicker.getSelectedImages();
                // A second guard besides the disabled button; no result is set, so the screen
                // stays open.
                if (selected.isEmpty()) {
                    return;
                }
                Intent result = new Intent();
                // A copy of the picker's live list, so the result does not follow later selection
                // changes.
                result.putParcelableArrayListExtra("extra_result_items", new ArrayList<>(selected));
                setResult(RESULT_ITEMS, result);
                finish();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridView grid = findViewById(R.id.gridview);
        mAdapter = new GridAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(position);
            }
        });
        updateOkButton();
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    private void toggle(int position) {
        ImageItem item = mItems.get(position);
        // Whether the tap adds or removes follows the picker's selection, not the check box, which
        // has already toggled itself.
        boolean add = !mImagePicker.isSelect(item);
        if (add && refused(item)) {
            // Redraws so a check box that toggled itself on the tap shows unchecked again.
            mAdapter.notifyDataSetChanged();
            return;
        }
        mImagePicker.addSelectedImageItem(position, item, add);
        mAdapter.notifyDataSetChanged();
        updateOkButton();
    }

    /** Whether adding the item breaks a rule (a toast tells which). */
    private boolean refused(ImageItem item) {
        // Rules are checked in order and the first that fails shows its toast: the count limit,
        // then one video at a time, then the 100 MB size. With a limit of 9 and 9 selected, any
        // add is refused whatever its type. Removes never reach here.
        int limit = mImagePicker.getSelectLimit();
        if (mImagePicker.getSelectImageCount() >= limit) {
            Toast.makeText(this, getString(mNeedVideo ? R.string.select_limit_video_image : R.string.select_limit,
                    limit + ""), Toast.LENGTH_SHORT).show();
            return true;
        }
        if (item.type == 1 && mImagePicker.hasVideo()) {
            Toast.makeText(this, R.string.support_select_video_count, Toast.LENGTH_SHORT).show();
            return true;
        }
        if (item.type == 1 && Utils.isBiggerThan100M(item.size)) {
            Toast.makeText(this, R.string.video_too_large, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    private void updateOkButton() {
        int count = mImagePicker.getSelectImageCount();
        // With 3 selected the button shows the select_send text filled with 3 and is enabled; with
        // none it shows plain send and is disabled.
        mBtnOk.setText(count > 0 ? getString(R.string.select_send, count + "") : getString(R.string.send));
        mBtnOk.setEnabled(count > 0);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Sorted by date added, newest first, so the first row becomes the folder's cover.
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null,
                PROJECTION[6] + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        ArrayList<ImageItem> images = new ArrayList<>();
        // A null cursor yields no items.
        while (data != null && data.moveToNext()) {
            ImageItem item = new ImageItem();
            item.name = data.getString(data.getColumnIndexOrThrow(PROJECTION[0]));
            item.path = data.getString(data.getColumnIndexOrThrow(PROJECTION[1]));
            item.size = data.getLong(data.getColumnIndexOrThrow(PROJECTION[2]));
            item.width = data.getInt(data.getColumnIndexOrThrow(PROJECTION[3]));
            item.height = data.getInt(data.getColumnIndexOrThrow(PROJECTION[4]));
            item.mimeType = data.getString(data.getColumnIndexOrThrow(PROJECTION[5]));
            item.addTime = data.getLong(data.getColumnIndexOrThrow(PROJECTION[6]));
            images.add(item);
        }
        List<ImageFolder> folders = new ArrayList<>();
        // Only one folder is built, holding every image; with no images the folder list stays
        // empty.
        if (!images.isEmpty()) {
            ImageFolder all = new ImageFolder();
            all.name = getString(R.string.all_images);
            all.path = "/";
            all.cover = images.get(0);
            all.images = images;
            folders.add(all);
        }
        mImagePicker.setImageFolders(folders);
        // Destroyed once read, so the loader does not deliver the cursor again on later media
        // store changes.
        LoaderManager.getInstance(this).destroyLoader(loader.getId());
        // With videos wanted, VideoDataSource is given this screen as its listener; without, the
        // images go straight to the grid.
        if (mNeedVideo) {
            new VideoDataSource(this, null, this);
        } else {
            onImageVideoLoaded(folders);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onImageVideoLoaded(List<ImageFolder> imageFolders) {
        // Only the first folder is shown; with no folders the grid empties and the title keeps its
        // text.
        mItems.clear();
        if (!imageFolders.isEmpty()) {
            ImageFolder folder = imageFolders.get(0);
            mTitle.setText(folder.name);
            mItems.addAll(folder.images);
        }
        mAdapter.notifyDataSetChanged();
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(ImageGridActivity.this).inflate(R.layout.item_image_grid, parent, false);
            ImageItem item = mItems.get(position);
            ImageView thumb = view.findViewById(R.id.iv_thumb);
            // A quarter of the screen width, e.g. 270 px on a 1080 px wide screen, asked of the
            // loader as a square.
            int size = getResources().getDisplayMetrics().widthPixels / 4;
            mImagePicker.getImageLoader().displayImage(ImageGridActivity.this, item.path, thumb, size, size);
            TextView duration = view.findViewById(R.id.tv_duration);
            // Set on every bind, visible or not, because a recycled view may last have shown a
            // video.
            duration.setVisibility(item.type == 1 ? View.VISIBLE : View.GONE);
            duration.setText(com.cylavik.im.player.media.Utils.formatTime(item.duration));
            SuperCheckBox check = view.findViewById(R.id.cb_check);
            check.setChecked(mImagePicker.isSelect(item));
            // Replaced on every bind, so a recycled check box toggles the position it now shows.
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                }
            });
            return view;
        }
    }
}
