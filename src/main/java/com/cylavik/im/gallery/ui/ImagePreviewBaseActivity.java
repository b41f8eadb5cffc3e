/*
 * Base class for the preview screens. It builds the image list either from the intent's IImageFile
 * list or from DataHolder, then shows it in a ViewPager that starts at the requested position.
 * Subclasses read the mImageItems, mCurrentPosition and picker selected list set up here, and must
 * supply onImageSingleTap, which the adapter calls on each photo tap. It hides btn_ok and wires
 * back and close to a plain finish, which subclasses may replace.
 */
package com.cylavik.im.gallery.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylavik.im.gallery.DataHolder;
import com.cylavik.im.gallery.ImagePicker;
import com.cylavik.im.gallery.R;
import com.cylavik.im.gallery.adapter.ImagePageAdapter;
import com.cylavik.im.gallery.bean.ImageItem;
import com.cylavik.im.gallery.util.Utils;
import com.cylavik.im.image.widget.ViewPagerFixed;
import com.cylavik.im.image.bean.IImageFile;

import java.util.ArrayList;

public abstract class ImagePreviewBaseActivity extends ImageBaseActivity {

    protected ViewPagerFixed mViewPager;
    protected View topBar;
    protected View content;

    private View mStatusBar;

    protected ImageView mCloseImg;
    protected TextView mTitleCount;
    protected ArrayList<ImageItem> mImageItems;             //当前预览的图片列表
    protected ImageView mVideoFlagImg;
    protected ImagePageAdapter mAdapter;
    protected ImagePicker imagePicker;

    /**
     * Index of the page shown; the subclasses' page listeners keep it current.
     */
    protected int mCurrentPosition = 0;


    /**
     * Taken from the picker in onCreate; subclasses sum its sizes and check its count against the
     * limit.
     */
    protected ArrayList<ImageItem> selectedImages;

    /**
     * 是否使用传入的图片列表，如果是，不需要从DataHolder加载数据
     */
    protected boolean isFromItems = false;
    
    protected boolean mIsFast_Sendimg;        //进入时是否直接选中当前图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        mCurrentPosition = getIntent().getIntExtra("selected_image_position", 0);
        isFromItems = getIntent().getBooleanExtra("extra_from_items", false);
        mIsFast_Sendimg = getIntent().getBooleanExtra(
                "fast_sendimg", false);
        // Each IImageFile is wrapped in an ImageItem; a missing extra leaves the list empty.
        if (isFromItems) {
            if(mImageItems != null){
                mImageItems.clear();
            }
            if(mImageItems == null){
                mImageItems = new ArrayList<ImageItem>();
            }
            ArrayList<IImageFile> imageFiles = (ArrayList<IImageFile>) getIntent()
                    .getSerializableExtra("extra_image_items");

            ImageItem item;
            if (imageFiles != null) {
                for (IImageFile imageFile : imageFiles) {
                    item = new ImageItem(imageFile);
                    mImageItems.add(item);
                }
            }
        } else {
            //获取当前需要显示的所有的图片数据
            mImageItems = (ArrayList<ImageItem>) DataHolder.getInstance().retrieve("dh_current_image_folder_items");
        }
        // Either source can yield null; an empty list keeps the adapter and the title count
        // usable.
        if(mImageItems == null){
            mImageItems = new ArrayList<>();
        }
        imagePicker = ImagePicker.getInstance();
        selectedImages = imagePicker.getSelectedImages();


        content = findViewById(R.id.content);

        mVideoFlagImg = (ImageView) findViewById(R.id.video_flag_img);

        mStatusBar = findViewById(R.id.status_bar);

        //初始化全局控件
        topBar = findViewById(R.id.top_bar);
        // Hidden by default; subclasses that need it show it again.
        findViewById(R.id.btn_ok).setVisibility(View.GONE);
        topBar.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleCount = (TextView) findViewById(R.id.tv_des);

        mCloseImg = (ImageView) findViewById(R.id.close_img);
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //初始化ViewPager
        mViewPager = (ViewPagerFixed) findViewById(R.id.viewpager);
        mAdapter = new ImagePageAdapter(this, mImageItems);
        mAdapter.setPhotoViewClickListener(new ImagePageAdapter.PhotoViewClickListener() {
            @Override
            public void OnPhotoTapListener(View view, float v, float v1) {
                onImageSingleTap();
            }
        });
        mViewPager.setAdapter(mAdapter);
        // false jumps to the start page without a scroll animation.
        mViewPager.setCurrentItem(mCurrentPosition, false);
        // Shows a one-based index, so position 0 of 4 items gives 1 and 4.
        mTitleCount.setText(getString(R.string.preview_image_count, mCurrentPosition + 1, mImageItems.size()));
        statusBarDisplay();
    }

    /**
     * Sizes the placeholder view to the status bar height that Utils reports, so the top bar sits
     * below the system status bar.
     */
    private void statusBarDisplay(){
        ViewGroup.LayoutParams layoutParams = mStatusBar.getLayoutParams();
        layoutParams.height = Utils.getStatusBarHeight(this);
        mStatusBar.setLayoutParams(layoutParams);
    }

    public abstract void onImageSingleTap();
}
