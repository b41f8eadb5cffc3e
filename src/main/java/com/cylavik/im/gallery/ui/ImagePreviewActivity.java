/*
 * Shows a swipeable preview of the image list loaded by the base class and lets the user tick
 * items into the picker's selected list, switch original-size sending, open the current image in
 * the editor, or play a video. The page listener, the checkbox handlers and the picker's selection
 * callback all lead into btnStateUpdate, originEditVideoDisplay and onImageSelected. These redraw
 * the edit button, the origin and video controls and the OK label from mCurrentPosition and the
 * picker's selected list. OK returns the selection with result code 1004, back returns only the
 * origin flag with 1005, and a finished edit returns the single edited file with 1004.
 */
package com.cylavik.im.gallery.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.cylavik.im.gallery.ImagePicker;
import com.cylavik.im.gallery.R;
import com.cylavik.im.gallery.bean.ImageItem;
import com.cylavik.im.gallery.util.QRHelper;
import com.cylavik.im.gallery.util.Utils;
import com.cylavik.im.gallery.view.SuperCheckBox;
import com.cylavik.im.image.bean.IImageFile;
import com.cylavik.im.image.util.FormatSizeUtils;
import com.cylavik.im.imageedit.IMGEditActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Keeps the origin choice in isOrigin, which goes back to the caller both on OK (through
 * setOrigin) and on back.
 */
public class ImagePreviewActivity extends ImagePreviewBaseActivity implements ImagePicker.OnImageSelectedListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView mBtnOk;
    private View bottomBar;

    private ImageView mBtnBack;

    private TextView image_deit;

    private SuperCheckBox mCbCheck;
    private SuperCheckBox mCbOrigin;
    private boolean isOrigin;
    public static final String ISORIGIN = "isOrigin";

    /**
     * Only decides which limit message is shown when the selection is full.
     */
    private boolean mIsNeedLoadVideo = false;

    /**
     * 0 makes the OK button read send and stay enabled even with nothing selected; any other value
     * makes it read complete and disables it until something is selected.
     */
    private int mEnterType;

    /**
     * Request code for the editor; onActivityResult only acts on results that carry it.
     */
    private int REQUEST_EDIT = 1104;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The chat picker type starts from a fresh picker, and the reset has to come before
        // super.onCreate, because the base class fetches ImagePicker.getInstance() and its
        // selected list there.
        String mPickType = getIntent().getStringExtra("IMAGEPICKERTYPE");
        if(!TextUtils.isEmpty(mPickType) && mPickType.equals("type_chat")){
            ImagePicker.resetInstance();
        }
        super.onCreate(savedInstanceState);
        isOrigin = getIntent().getBooleanExtra(ISORIGIN, false);
        mIsNeedLoadVideo = getIntent().getBooleanExtra("extra_is_need_video", false);
        mEnterType = getIntent().getIntExtra("extra_message_type", 0);

        //初始化控件
        imagePicker.addOnImageSelectedListener(this);
        // The base class hides btn_ok, so it is shown again here.
        mBtnOk = (TextView) findViewById(R.id.btn_ok);
        mBtnOk.setVisibility(View.VISIBLE);
        mBtnOk.setOnClickListener(this);
        mBtnBack = (ImageView) topBar.findViewById(R.id.btn_back);
        // This replaces the base class's plain finish listener on the same back button, so back
        // goes through onClick and returns the origin flag.
        mBtnBack.setOnClickListener(this);
        bottomBar = findViewById(R.id.bottom_bar);
        bottomBar.setVisibility(View.VISIBLE);
        mCbCheck = (SuperCheckBox) findViewById(R.id.cb_check);
        mCbOrigin = (SuperCheckBox) findViewById(R.id.cb_origin);
        mCbOrigin.setText(this.getString(R.string.origin));
        // The listener is attached before setChecked, so a true isOrigin extra runs
        // onCheckedChanged and labels the box with the selected size.
        mCbOrigin.setOnCheckedChangeListener(this);
        mCbOrigin.setChecked(isOrigin);
        image_deit = (TextView) findViewById(R.id.image_deit);
        image_deit.setOnClickListener(this);

        // Both helpers check that mCurrentPosition lies inside the list before reading from it.
        btnStateUpdate();
        originEditVideoDisplay();

        // With nothing to preview, close before the code below indexes into the list.
        if(mImageItems == null || mImageItems.isEmpty()){
            finish();
            return;
        }

        //初始化当前页面的状态
        if(imagePicker.getStateType().equals("type_QR")
                ||imagePicker.getStateType().equals("type_head")) {
            image_deit.setVisibility(View.GONE);
            mCbOrigin.setVisibility(View.GONE);
        }
        // Called here only to set the OK button's text and enabled state; the method does not use
        // its arguments.
        onImageSelected(0, null, false);
        ImageItem item = mImageItems.get(mCurrentPosition);
        boolean isSelected = imagePicker.isSelect(item);
        // The format takes a one-based index, so position 2 of 5 items shows 3 and 5.
        mTitleCount.setText(getString(R.string.preview_image_count, mCurrentPosition + 1 + "", mImageItems.size() + ""));
        mCbCheck.setChecked(isSelected);

        //滑动ViewPager的时候，根据外界的数据改变当前的选中状态和当前的图片的位置描述文本
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                ImageItem item = mImageItems.get(mCurrentPosition);
                boolean isSelected = imagePicker.isSelect(item);
                mCbCheck.setChecked(isSelected);
                mTitleCount.setText(getString(R.string.preview_image_count, mCurrentPosition + 1 + "", mImageItems.size() + ""));
                originEditVideoDisplay();
                btnStateUpdate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // 0 is the idle scroll state: the video badge is hidden while the pager moves and
                // restored for the page it settles on.
                if(state == 0){
                    originEditVideoDisplay();
                }else{
                    mVideoFlagImg.setVisibility(View.GONE);
                }
            }
        });
        //当点击当前选中按钮的时候，需要根据当前的选中状态添加到一个存放选中图片的集合中
        mCbCheck.setOnClickListener(new View.OnClickListener() {
            // A click has already toggled the box, so selectSendImage reads the new checked state.
            @Override
            public void onClick(View v) {
                selectSendImage();
            }
        });
        // Fast send ticks the starting item at once, with the same limit and video checks as a
        // tap.
        if(mIsFast_Sendimg) {
            mCbCheck.setChecked(true);
            selectSendImage();
        }
    }

    /**
     * Applies the checkbox's new state to the current item, and unticks the box again whenever the
     * item is refused.
     */
    private void selectSendImage(){
        ImageItem item = mImageItems.get(mCurrentPosition);
        int type = item.type;
        int selectLimit = imagePicker.getSelectLimit();
        // With a limit of 9 and 9 already selected, ticking another item shows the limit toast and
        // unticks it; the count is read before anything is added.
        if (mCbCheck.isChecked() && selectedImages.size() >= selectLimit) {
            Toast.makeText(ImagePreviewActivity.this, getString(mIsNeedLoadVideo ? R.string.select_limit_video_image : R.string.select_limit, selectLimit + ""), Toast.LENGTH_SHORT).show();
            mCbCheck.setChecked(false);
        } else {
            // 1 表示视频
            if(type == 1 ){
                // Type 1 items are videos: a second video is refused while one is already
                // selected, and a video that Utils.isBiggerThan100M flags is refused too.
                boolean hasVideo = imagePicker.hasVideo();
                if(mCbCheck.isChecked() && hasVideo){
                    Toast.makeText(this, R.string.support_select_video_count, Toast.LENGTH_SHORT).show();
                    mCbCheck.setChecked(false);
                    return;
                }
                if (Utils.isBiggerThan100M(item.size)) {
                    Toast.makeText(ImagePreviewActivity.this, R.string.video_too_large, Toast.LENGTH_SHORT)
                            .show();
                    mCbCheck.setChecked(false);
                    return;
                }
            }
            // The checked state decides whether the picker adds or drops the item at this
            // position.
            imagePicker.addSelectedImageItem(mCurrentPosition, item, mCbCheck.isChecked());
        }
        // Reached on every path except the two video refusals, which return early.
        btnStateUpdate();
    }

    /**
     * Sets the controls for the current page: QR and head modes hide the edit, origin and video
     * controls; a video shows only its play badge, wired to the system player; an image shows the
     * origin box. The edit button is set to GONE in every branch.
     */
    private void originEditVideoDisplay(){
        ImageItem currentItem = null;
        if(mCurrentPosition >= 0 && mCurrentPosition < mImageItems.size()){
            currentItem = mImageItems.get(mCurrentPosition);
        }

        if(currentItem == null){
            return;
        }

        if(imagePicker.getStateType().equals("type_QR")||imagePicker.getStateType().equals("type_head")){
            image_deit.setVisibility(View.GONE);
            mCbOrigin.setVisibility(View.GONE);
            mVideoFlagImg.setVisibility(View.GONE);
        }else {
            if (currentItem.type == 1) {
                image_deit.setVisibility(View.GONE);
                mCbOrigin.setVisibility(View.GONE);
                mVideoFlagImg.setVisibility(View.VISIBLE);
                // Captured so the badge plays the video of the page it was set on, not whatever
                // mCurrentPosition holds later.
                final ImageItem videoItem = currentItem;
                mVideoFlagImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.launchSystemPlayer(ImagePreviewActivity.this, videoItem.path);
                    }
                });
            } else {
                image_deit.setVisibility(View.GONE);
                mCbOrigin.setVisibility(View.VISIBLE);
                mVideoFlagImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Enables the edit button only when exactly one item is selected, that item is the current
     * one, and it is an image (type 0). Example: viewing the single selected photo enables it,
     * while viewing another photo or having two selected disables it.
     */
    private void btnStateUpdate(){
        ImageItem currentItem = null;
        if(mCurrentPosition >= 0 && mCurrentPosition < mImageItems.size()){
            currentItem = mImageItems.get(mCurrentPosition);
        }
        boolean isCurrentSelect = imagePicker.isSelect(currentItem);
        int type = currentItem != null ? currentItem.getType() : 0;
        ArrayList<ImageItem> selectList = imagePicker.getSelectedImages();
        if(selectList.size() == 1 && isCurrentSelect && type == 0){
            image_deit.setEnabled(true);
        }
        else {
            image_deit.setEnabled(false);
        }
    }

    @Override
    public void onImageSelected(int position, ImageItem item, boolean isAdd) {
        String okString = null;
        if (imagePicker.getSelectImageCount() > 0) {
            if(mEnterType == 0){
                okString = getString(R.string.select_send, imagePicker.getSelectImageCount() + "");
            }
            else {
                okString = getString(R.string.select_complete, imagePicker.getSelectImageCount() + "");
            }
            mBtnOk.setText(okString);
            mBtnOk.setEnabled(true);
        } else {
            if(mEnterType == 0){
                okString = getString(R.string.send);
            }
            else {
                okString = getString(R.string.complete);
            }
            mBtnOk.setText(okString);
            mBtnOk.setEnabled(false);
        }
        // Enter type 0 keeps OK enabled even with an empty selection; onClick then sends the page
        // being viewed.
        if(mEnterType == 0){
            mBtnOk.setEnabled(true);
        }

        //原图按钮显示已选图片的总大小
        if(mCbOrigin.isChecked()) {
            long size = 0;
            for (ImageItem imageItem : selectedImages) {
                size += imageItem.size;
            }
            if (size > 0) {
                String fileSize = FormatSizeUtils.getInstance().formatFileSize(size);
                mCbOrigin.setText(getString(R.string.origin_size, fileSize));
            } else {
                mCbOrigin.setText(this.getString(R.string.origin));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            // 二维码识别
            if(QRHelper.spotQRCode(this)){
                return;
            }
            ArrayList<ImageItem> selectedImages = imagePicker.getSelectedImages();
            // An empty selection sends the page being viewed, added to the list returned by the
            // picker.
            if(selectedImages.isEmpty()){
                selectedImages.add(mImageItems.get(mCurrentPosition));
            }
            Intent intent = new Intent();
            // Each returned item is stamped with the origin choice before it goes into the result.
            setOrigin(isOrigin, selectedImages);
            intent.putExtra("extra_result_items", selectedImages);
            // 1004 carries items under extra_result_items; both back paths use 1005 with only the
            // origin flag.
            setResult(1004, intent);
            finish();
                    } else if (v.getId() == R.id.btn_back) {
            //点击返回按钮的时候，需要将选中状态返回到调用者那里
            Intent intent = new Intent();
            intent.putExtra(ISORIGIN, isOrigin);
            setResult(1005, intent);
            finish();
        } else if(v.getId() == R.id.image_deit){
            // The editor gets a new, uniquely named .jpg path in the app cache to save into, so
            // each edit has its own target file.
            File editFile = new File(getCacheDir(), UUID.randomUUID().toString() + ".jpg");
            Uri originUri = Uri.fromFile(new File(mImageItems.get(mCurrentPosition).getPath()));
            Intent intent = new Intent(this, IMGEditActivity.class);
            intent.putExtra("IMAGE_URI", originUri);
            intent.putExtra("IMAGE_SAVE_PATH",editFile.getAbsolutePath() );
            startActivityForResult(intent, REQUEST_EDIT);
        }
    }

    @Override
    public void onBackPressed() {
        //点击返回按钮的时候，需要将选中状态返回到调用者那里
        Intent intent = new Intent();
        intent.putExtra(ISORIGIN, isOrigin);
        setResult(1005, intent);
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if(id == R.id.cb_origin) {
            if (isChecked) {
                long size = 0;
                for(ImageItem imageItem : selectedImages){
                    size += imageItem.size;
                }
                isOrigin = true;
                if(size > 0) {
                    String fileSize = FormatSizeUtils.getInstance().formatFileSize(size);
                    mCbOrigin.setText(getString(R.string.origin_size, fileSize));
                }else {
                    mCbOrigin.setText(this.getString(R.string.origin));
                }
            }else {
                isOrigin = false;
                mCbOrigin.setText(this.getString(R.string.origin));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the picker so it stops calling onImageSelected on this finished
        // activity.
        imagePicker.removeOnImageSelectedListener(this);
        super.onDestroy();
    }

    /**
     * 单击时，切换头和尾的显示与隐藏
     */
    @Override
    public void onImageSingleTap() {
        if (topBar.getVisibility() == View.VISIBLE) {
            topBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.top_out));
            bottomBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
            topBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            tintManager.setStatusBarTintResource(com.cylavik.im.gallery.R.color.transparent);//通知栏所需颜色
        } else {
            topBar.setAnimation(AnimationUtils.loadAnimation(this, com.cylavik.im.gallery.R.anim.top_in));
            bottomBar.setAnimation(AnimationUtils.loadAnimation(this, com.cylavik.im.gallery.R.anim.fade_in));
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            tintManager.setStatusBarTintResource(com.cylavik.im.gallery.R.color.status_bar);//通知栏所需颜色
        }
    }

    /**
     * 设置是否使用原图选中
     *
     * @param selected 是否原图
     * @param selectedList 需要设置的图片列表
     */
    private void setOrigin(boolean selected, List<ImageItem> selectedList) {
        for (ImageItem item : selectedList) {
            item.is_original = selected;
            item.original_size = item.getSize();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A finished edit skips the selection: the single edited file from the imageItem extra is
        // returned under extra_result_items with 1004. A null intent leaves the preview open.
        if(requestCode == REQUEST_EDIT && resultCode == RESULT_OK){
            if(data != null){
                IImageFile imageFile = (IImageFile) data.getSerializableExtra("imageItem");
                Intent intent = new Intent();
                ArrayList<IImageFile> images = new ArrayList<>();
                images.add(imageFile);
                intent.putExtra("extra_result_items", images);
                setResult(1004, intent);
                finish();
            }
        }
    }

}
