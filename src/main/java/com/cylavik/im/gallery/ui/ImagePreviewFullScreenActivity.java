/*
 * Full-screen viewer with no selection: it always starts from a fresh picker, can preload a single
 * web URL, hides the top bar and turns on download in the adapter. Swiping only updates the
 * position text. A tap on a photo closes the screen through onBackPressed, which returns result
 * 1005 with the origin flag.
 */
package com.cylavik.im.gallery.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.cylavik.im.gallery.ImagePicker;
import com.cylavik.im.gallery.PickHelper;
import com.cylavik.im.gallery.R;
import com.cylavik.im.gallery.bean.ImageFolder;

import java.util.List;

public class ImagePreviewFullScreenActivity extends ImagePreviewBaseActivity implements View.OnClickListener {

    private List<ImageFolder> mImageFolders;
    private boolean isOrigin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImagePicker.resetInstance();
        String mPickType = getIntent().getStringExtra("IMAGEPICKERTYPE");
        String url = getIntent().getStringExtra("url");
        // Runs before super.onCreate, which is where the base class loads the image list, and only
        // for the web type with a non-empty url.
        if(!TextUtils.isEmpty(mPickType) && mPickType.equals("type_web") && !TextUtils.isEmpty(url)){
            PickHelper.previewImageInit(url);
        }
        super.onCreate(savedInstanceState);
        isOrigin = getIntent().getBooleanExtra("isOrigin", false);
            //初始化当前页面的状态
            mTitleCount.setText(getString(R.string.preview_image_count, mCurrentPosition + 1, mImageItems.size()));

            //滑动ViewPager的时候，更新当前图片的位置描述文本
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    mCurrentPosition = position;
                    mTitleCount.setText(getString(R.string.preview_image_count, mCurrentPosition + 1, mImageItems.size()));
                }
            });
        topBar.setVisibility(View.GONE);
        if(tintManager != null) {
            tintManager.setStatusBarTintResource(android.R.color.transparent);
        }

        mAdapter.setSupportDownload(true);

        // The close image is shown only for the web type.
        if(!TextUtils.isEmpty(mPickType) && mPickType.equals("type_web")){
            mCloseImg.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // For the back button id, returns 1005 with the origin flag, as onBackPressed does.
        if(viewId == R.id.btn_back){
            Intent intent = new Intent();
            intent.putExtra("isOrigin", isOrigin);
            setResult(1005, intent);
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, which finishes the activity;
        // overridePendingTransition(0,0) then drops the exit animation.
        Intent intent = new Intent();
        intent.putExtra("isOrigin", isOrigin);
        setResult(1005, intent);
        super.onBackPressed();
        this.finish();
        overridePendingTransition(0,0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A single tap exits the viewer instead of toggling the bars.
     */
    @Override
    public void onImageSingleTap() {
        onBackPressed();
    }
}
