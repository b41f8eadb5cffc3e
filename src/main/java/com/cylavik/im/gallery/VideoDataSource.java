/*
 * Loads the device's videos from MediaStore in the background through a LoaderManager cursor
 * loader and merges them into the folder list kept by the ImagePicker singleton. The constructor
 * picks the loader: either all videos, or only those whose path contains a given string.
 * onLoadFinished turns each cursor row into an ImageItem of type 1 and adds an all-videos folder.
 * It then writes the list back to ImagePicker, notifies the listener and destroys the loader, so
 * each instance delivers one result.
 */
package com.cylavik.im.gallery;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.cylavik.im.gallery.bean.ImageFolder;
import com.cylavik.im.gallery.bean.ImageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 视频数据源
 */
public class VideoDataSource implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final int LOADER_ALL = 0;         //加载所有视频
    public static final int LOADER_CATEGORY = 1;    //按路径加载视频
    private static final String TAG = "VideoDataSource";

    /**
     * The column order matters, because the code below reads columns by index: 1 is the file path
     * and 6 is the time added.
     */
    private final String[] IMAGE_PROJECTION = {     //查询视频需要的数据列
            MediaStore.Video.Media.DISPLAY_NAME,    //显示名称
            MediaStore.Video.Media.DATA,            //真实路径
            MediaStore.Video.Media.SIZE,            //大小
            MediaStore.Video.Media.WIDTH,           //宽度
            MediaStore.Video.Media.HEIGHT,          //高度
            MediaStore.Video.Media.MIME_TYPE,       //类型
            MediaStore.Video.Media.DATE_ADDED,      //被添加的时间，long型  DATE_ADDED
            MediaStore.Video.Media.DURATION         //视频时长
    };
    private FragmentActivity activity;
    private OnImageVideoLoadedListener loadedListener;           //媒体加载完成的回调
    private ArrayList<ImageFolder> imageFolders;    //所有的图片文件夹
    private LoaderManager mLoaderManager;

    public VideoDataSource(FragmentActivity activity, String path, OnImageVideoLoadedListener loadedListener) {
        this.activity = activity;
        this.loadedListener = loadedListener;
        // Requires getImageFolders to return an ArrayList, or this cast throws; onLoadFinished
        // adds the videos to this list.
        imageFolders = (ArrayList<ImageFolder>) ImagePicker.getInstance().getImageFolders();
        mLoaderManager = activity.getSupportLoaderManager();
        if (path == null) {
            mLoaderManager.initLoader(LOADER_ALL, null, this);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("path", path);
            mLoaderManager.initLoader(LOADER_CATEGORY, bundle, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Stays null for any id other than the two loader constants.
        CursorLoader cursorLoader = null;
        //加载指定路径的视频
        if (id == LOADER_ALL)
            cursorLoader = new CursorLoader(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null, null,
                    IMAGE_PROJECTION[6] + " DESC");
        if (id == LOADER_CATEGORY) {
            // LIKE with % on both sides is a substring match, e.g. the path DCIM/Camera matches
            // any file path containing that text, including files in subfolders.
            cursorLoader = new CursorLoader(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                    IMAGE_PROJECTION[1] + " like ?", new String[]{"%" + args.getString("path") + "%"}, IMAGE_PROJECTION[6] + " DESC");
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (data != null) {
            ArrayList<ImageItem> images = new ArrayList<>();
            // A row whose read throws is logged and skipped, so one bad row does not end the load.
            while (data.moveToNext()) {
                //查询数据
                try {
                    String imageName = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                    String imagePath = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                    long imageSize = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                    int imageWidth = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));
                    int imageHeight = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[4]));
                    String imageMimeType = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[5]));
                    long imageAddTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[6]));
                    int duration = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[7]));

                    //封装实体
                    ImageItem imageItem = new ImageItem();
                    imageItem.name = imageName;
                    imageItem.path = imagePath;
                    imageItem.size = imageSize;
                    imageItem.width = imageWidth;
                    imageItem.height = imageHeight;
                    imageItem.mimeType = imageMimeType;
                    imageItem.addTime = imageAddTime;
                    imageItem.duration = duration;
                    imageItem.type = 1;
                    images.add(imageItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //防止没有视频报异常
            if (data.getCount() > 0 && images.size() > 0) {
                //构建一个全部视频的文件夹
                ImageFolder allImagesFolder = new ImageFolder();
                // The cover is the first item, which is the newest because the query sorts by time
                // added, newest first.
                allImagesFolder.name = activity.getResources().getString(R.string.all_video);
                allImagesFolder.path = "/";
                allImagesFolder.cover = images.get(0);
                allImagesFolder.images = images;
                // When folders already exist, the all-videos folder goes second, and the videos
                // are also merged into the first folder, which is then sorted again newest first.
                // With no folders, it becomes the first and only one.
                if (!imageFolders.isEmpty()) {
                    imageFolders.add(1, allImagesFolder);
                    imageFolders.get(0).images.addAll(images);
                    sortByDesc(imageFolders.get(0).images);
                } else {
                    imageFolders.add(0, allImagesFolder);
                }
            }

        }
        // Runs even when data is null, so the listener is called every time, possibly with an
        // unchanged list; loadedListener must not be null.
        ImagePicker.getInstance().setImageFolders(imageFolders);
        loadedListener.onImageVideoLoaded(imageFolders);
        // Destroying the loader keeps later MediaStore changes from delivering this callback
        // again.
        mLoaderManager.destroyLoader(loader.getId());

    }

    /**
     * 按时间降序排列
     */
    public void sortByDesc(List<ImageItem> items){
        if(items!=null&&!items.isEmpty()){
            // Sorts in place, newest first: when o1 is older than o2 the comparator returns 1, so
            // times 100 and 200 end up as 200, 100. Collections.sort is stable, so items with
            // equal times keep their order. A null or empty list is left alone.
            Collections.sort(items, new Comparator<ImageItem>() {
                @Override
                public int compare(ImageItem o1, ImageItem o2) {
                    if (o1.addTime < o2.addTime) {
                        return 1;
                    } else if (o1.addTime == o2.addTime) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }
    }
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

}
