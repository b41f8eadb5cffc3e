/*
 * Wraps the Matisse image picker. Every requestForMatisse overload sets up the same image-only
 * picker and shares one capture strategy. isLandscape picks the grid columns and screen
 * orientation, and the picker is started for a result with the caller's request code from an
 * activity or fragment. Alongside this, one static callback can be stored by the four-argument
 * overload, then read with getCallback and released with destroyCallback. It is shared by every
 * caller, so only the most recently stored one is kept.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;

public class MatisseUtil {
    /**
     * The authority that CaptureStrategy uses for captured photos. It is public and not final, so
     * it can be reassigned, and each request reads its value at call time.
     */
    public static String AUTHORITY = "placeholder.FileProvider";

    /**
     * Built from the external storage root when the class is first initialized.
     */
    public static final String[] DEFAULT_IGNORED_PATHS = new String[] {Environment.getExternalStorageDirectory().getAbsolutePath() + "/CylaVikExpertPhoto/MosaicView/%",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/uploadImages/%"};

    /**
     * Delivers either the chosen file paths or an error message to whoever reads it through
     * getCallback.
     */
    public interface OnHandlerResultCallback {

        /**
         * Matisse选择器回调
         *
         * @param paths 图片文件路径
         */
        void onHandlerSuccess(List<String> paths);

        /**
         * Matisse选择器错误回调
         *
         * @param errorMsg 错误信息
         */
        void onHandlerFailure(String errorMsg);
    }

    /**
     * Static, so a later call of the four-argument overload replaces the earlier callback.
     * Anything the callback references stays reachable until destroyCallback clears it.
     */
    private static OnHandlerResultCallback mCallback;

    /**
     * Stores the callback, then opens a portrait, non-fullscreen picker with camera capture on and
     * no ignored paths. The seven-argument overload leaves the stored callback unchanged.
     */
    public static void requestForMatisse(Activity activity, int requestCode, int chooseCount, OnHandlerResultCallback callback) {
        mCallback = callback;
        requestForMatisse(activity, requestCode, chooseCount, false, false, true, new String[0]);
    }

    public static void requestForMatisse(Activity activity, int requestCode, int chooseCount,
                                         boolean isLandscape, boolean isFullScreen, boolean enableCapture, String[] ignoredPaths) {
        // Counting turns on only for multi-select: a chooseCount of 1 gives a plain single pick,
        // while 3 numbers selections up to three. Landscape uses 6 columns, portrait 3.
        Matisse.from(activity).choose(MimeType.ofImage(), false)
                .capture(enableCapture)
                .captureStrategy(new CaptureStrategy(true, AUTHORITY, "gz_img"))
                .countable(chooseCount > 1).maxSelectable(chooseCount)
                .spanCount(isLandscape ? 6 : 3)
                .restrictOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .restrictFullscreen(isFullScreen)
                .thumbnailScale(0.85f).maxOriginalSize(10)
                .imageEngine(new PicassoEngine()).originalEnable(false)
                .autoHideToolbarOnSingleTap(true)
                .setIgnoredPaths(ignoredPaths)
                .setOnSelectedListener((uriList, pathList) -> {
                    // Both listeners only log; the selection itself comes back through the
                    // caller's activity result for requestCode.
                    Log.e("onSelected", "onSelected: pathList=" + pathList);
                })
                .setOnCheckedListener(isChecked -> {
                    Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                })
                .forResult(requestCode);
    }

    /**
     * Single image, portrait, not fullscreen and no camera capture.
     */
    public static void requestForMatisse(Activity activity, int requestCode) {
        requestForMatisse(activity, requestCode, 1,
                false, false,false, new String[0]);
    }

    /**
     * Fragment variant with camera capture always off.
     */
    public static void requestForMatisse(Fragment fragment, int requestCode, int chooseCount,
                                         boolean isLandscape, boolean isFullScreen, String[] ignoredPaths) {
        Matisse.from(fragment).choose(MimeType.ofImage(), false)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, AUTHORITY, "gz_img"))
                .countable(chooseCount > 1).maxSelectable(chooseCount)
                .spanCount(isLandscape ? 6 : 3)
                .restrictOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .restrictFullscreen(isFullScreen)
                .thumbnailScale(0.85f).maxOriginalSize(10)
                .imageEngine(new PicassoEngine()).originalEnable(false)
                .autoHideToolbarOnSingleTap(true)
                .setIgnoredPaths(ignoredPaths)
                .setOnSelectedListener((uriList, pathList) -> {
                    Log.e("onSelected", "onSelected: pathList=" + pathList);
                })
                .setOnCheckedListener(isChecked -> {
                    Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                })
                .forResult(requestCode);
    }

    /**
     * Same as the previous fragment overload, except that capture follows enableCapture.
     */
    public static void requestForMatisse(Fragment fragment, int requestCode, int chooseCount,
                                         boolean isLandscape, boolean isFullScreen, String[] ignoredPaths, boolean enableCapture) {
        Matisse.from(fragment).choose(MimeType.ofImage(), false)
                .capture(enableCapture)
                .captureStrategy(new CaptureStrategy(true, AUTHORITY, "gz_img"))
                .countable(chooseCount > 1).maxSelectable(chooseCount)
                .spanCount(isLandscape ? 6 : 3)
                .restrictOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .restrictFullscreen(isFullScreen)
                .thumbnailScale(0.85f).maxOriginalSize(10)
                .imageEngine(new PicassoEngine()).originalEnable(false)
                .autoHideToolbarOnSingleTap(true)
                .setIgnoredPaths(ignoredPaths)
                .setOnSelectedListener((uriList, pathList) -> {
                    Log.e("onSelected", "onSelected: pathList=" + pathList);
                })
                .setOnCheckedListener(isChecked -> {
                    Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                })
                .forResult(requestCode);
    }

    public static OnHandlerResultCallback getCallback() {
        return mCallback;
    }

    /**
     * Lets the result handler check whether a callback was stored before calling getCallback.
     */
    public static boolean hasCallback() {
        return mCallback != null;
    }

    /**
     * Clearing this drops the static reference, so a later hasCallback returns false.
     */
    public static void destroyCallback() {
        mCallback = null;
    }

}
