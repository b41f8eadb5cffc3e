/*
 * Full-screen pager that previews a list of images or videos passed in through an Intent. The
 * static start overloads build that Intent: each shorter form fills in defaults and calls the
 * next, and the seven-argument form packs the extras and launches, for a result when the caller is
 * an Activity. onCreate reads the extras back, gives them to a ViewPageAdapter, wires its
 * QR-result, forward and tap callbacks, and opens at the requested page. Pause and stop are passed
 * on to the adapter. A page listener records the current position and hides the find icon on items
 * that have a video length.
 */
package com.cylavik.im.dealersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.cylavik.im.image.ImageManager;
import com.cylavik.im.image.adapter.ViewPageAdapter;
import com.cylavik.im.image.bean.IImageFile;
import com.cylavik.im.image.bean.ImageBean;
import com.cylavik.im.image.listener.OnLoadNetImageListener;
import com.cylavik.im.image.widget.ViewPagerFixed;
import com.cylavik.im.ui.base.util.ToastUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class PreviewImageActivity extends AppCompatActivity {
    private static final String TAG = "PreviewImageActivity";
    /** 图片位置*/
    private static final String EXTRA_INT = "extra_int";
    /** 待查看图片集合*/
    private static final String EXTRA_OBJ = "extra_obj";
    /** 是否支持长按*/
    public static final String EXTRA_NEED_LONG_CLICK = "extra_need_long_click";
    /** 消息Id*/
    public static final String EXTRA_MESSAGE_ID = "extra_message_id";
    /** 会话类型*/
    private static final String EXTRA_CONVTYPE = "extra_convtype";
    /** 会话Id*/
    private static final String EXTRA_CONVID = "extra_convid";
    /** 查找图标是否显示*/
    private static final String EXTRA_ISICONSHOW = "extra_isiconshow";
    /** 图片预览返回Code*/
    public static final int PREVIEW_RQUEST_CODE = 101;

    /**
     * Set only in onCreate, after the adapter is created and its callbacks are wired.
     */
    private ViewPagerFixed mViewPage;
    private ViewPageAdapter mAdater;
    private int mPos;
    private boolean mNeedLongClick = false;
    /**
     * Filled from the Intent and replaced by an empty list if the extra is missing, so the page
     * checks never see null after onCreate.
     */
    private List<IImageFile> mDatas = new ArrayList<>();
    private ImageView mViewFindImage;
    public static final String ACTION_PREVIEW_FORWARD = "preview_forward_action";
    /**
     * Updated on every scroll callback and read by the find icon's click handler.
     */
    private int mCurrentPosition;
    private int mConvType;
    private long mConvId;
    private boolean mIsIconShow;
    /**
     * Wraps one path or URL in an ImageBean and launches at position 0. A path starting with
     * "http" (which also matches https) gets its size from the network, and the screen opens only
     * once that listener fires; any other path is treated as a local file.
     */
    public static void start(Context context, String picUrl) {
        if (context == null || TextUtils.isEmpty(picUrl)) {
            return;
        }
        ArrayList<IImageFile> data = new ArrayList<>();
        final ImageBean imageBean = new ImageBean();
        imageBean.path = picUrl;
        if(picUrl.startsWith("http")){
            ImageManager.getNetImageInfo(context, picUrl, new OnLoadNetImageListener() {
                @Override
                public void imageInfo(int w, int h) {
                    imageBean.width = w;
                    imageBean.height = h;
                    data.add(imageBean);
                    start(context, 0, data);
                }
            });
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image header, so width and height are filled without decoding the
            // pixels into memory.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picUrl, options);
            imageBean.width = options.outWidth;
            imageBean.height = options.outHeight;
            data.add(imageBean);
            start(context, 0, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The adapter is told about pause and stop so that whatever it plays can react to the
        // activity leaving the screen.
        mAdater.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAdater.onStop();
    }

    /**
     * 启动预览
     * @param context
     * @param pos 图片位置
     * @param data
     */
    public static void start(Context context, int pos, ArrayList<IImageFile> data) {
        // Defaults needLongClick to true.
        start(context, pos, data, true);
    }

    /**
     * 启动预览
     * @param context
     * @param pos 图片位置
     * @param data
     * @param needLongClick
     */
    public static void start(Context context, int pos, ArrayList<IImageFile> data, boolean needLongClick){
        // Defaults to conversation type 0, conversation id 0 and a hidden find icon.
        start(context, pos, data, needLongClick,0,0,false);
    }

    /**
     * 启动预览
     * @param context
     * @param pos 图片位置
     * @param data
     * @param needLongClick
     * @param convType
     * @param convId
     * @param isIconShow
     */
    public static void start(Context context, int pos, ArrayList<IImageFile> data,boolean needLongClick,int convType,long convId,boolean isIconShow){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PreviewImageActivity.class);
        intent.putExtra(EXTRA_INT, pos);
        intent.putParcelableArrayListExtra(EXTRA_OBJ, data);
        intent.putExtra(EXTRA_NEED_LONG_CLICK, needLongClick);
        intent.putExtra(EXTRA_CONVTYPE, convType);
        intent.putExtra(EXTRA_CONVID, convId);
        intent.putExtra(EXTRA_ISICONSHOW,isIconShow);
        // startActivityForResult is used so the QR result comes back under PREVIEW_RQUEST_CODE; a
        // non-Activity context starts it plainly and gets no result. A failure to start, such as a
        // data list too large for the Intent, shows a toast instead of crashing.
        try {
            if(context instanceof Activity)
                ((Activity)context).startActivityForResult(intent, PREVIEW_RQUEST_CODE);
            else
                context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.displayToast(context, "预览出错，请检测图片数据是否过大后重试");
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The title feature and the fullscreen flag are set before super.onCreate and
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.activity_preview_image);
        if (getIntent() == null) {
            finish();
        }
        // Missing extras default to position 0, long click true, conversation 0 and a hidden icon.
        this.mPos = getIntent().getIntExtra(EXTRA_INT, 0);
        this.mDatas = getIntent().getParcelableArrayListExtra(EXTRA_OBJ);
        this.mNeedLongClick = getIntent().getBooleanExtra(EXTRA_NEED_LONG_CLICK, true);
        this.mConvType = getIntent().getIntExtra(EXTRA_CONVTYPE, 0);
        this.mConvId = getIntent().getLongExtra(EXTRA_CONVID, 0);
        this.mIsIconShow = getIntent().getBooleanExtra(EXTRA_ISICONSHOW,false);
        // initView reads mIsIconShow, so it must run after the extras are read.
        initView();
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mAdater = new ViewPageAdapter(this,false);

        mAdater.setQrResultRunnable(new ViewPageAdapter.QRResultRunnable() {
            @Override
            public void onResult(String result) {
                // A decoded QR string goes back to the caller as the "qrCode" extra with
                // RESULT_OK, and the preview closes.
                Intent mIntent = new Intent();
                mIntent.putExtra("qrCode", result);
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
        //查看大图 转发
        mAdater.setOnForwardListener(new ViewPageAdapter.OnForwardListener() {
            @Override
            public void onForward(long messageId) {
                // Announces the forward request as a broadcast carrying the message id, so any
                // registered receiver can handle it.
                Intent intent = new Intent(ACTION_PREVIEW_FORWARD);
                intent.putExtra(EXTRA_MESSAGE_ID, messageId);
                sendBroadcast(intent);
            }
        });
        mAdater.setData(mDatas);
        mAdater.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mViewPage = (ViewPagerFixed) findViewById(R.id.viewpager);
        mViewPage.setAdapter(mAdater);
        // Passing false jumps straight to the start page with no scroll animation.
        mViewPage.setCurrentItem(this.mPos,false);
        mAdater.setDefaultPlayer(mPos, true);
        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
                try {
                    mCurrentPosition = position;
                    // The bounds check keeps a stale or out-of-range position from indexing the
                    // list.
                    if (mDatas != null && !mDatas.isEmpty() && position < mDatas.size() && position >= 0) {
                        // Items with a video length above zero always hide the find icon; other
                        // items show it only when the caller asked for it.
                        if(mDatas.get(position) != null && mDatas.get(position).getVideoLenght() > 0){
                            mViewFindImage.setVisibility(View.GONE);
                        } else {
                            mViewFindImage.setVisibility(mIsIconShow ? View.VISIBLE:View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printErrStackTrace(TAG, e, "");
                }
            }

            @Override
            public void onPageSelected(int i) {
                // Each page change makes the same adapter onStop call that the activity's own
                // onStop makes.
                mAdater.onStop();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });




    }

    private void initView() {
        mViewFindImage = (ImageView)findViewById(R.id.viewFindImage);
        // Sets the first visibility before any scroll happens; onPageScrolled adjusts it per item
        // afterwards.
        mViewFindImage.setVisibility(mIsIconShow ? View.VISIBLE:View.GONE);


        mViewFindImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDatas != null && !mDatas.isEmpty() && mCurrentPosition < mDatas.size() && mCurrentPosition >= 0) {
                    mDatas.get(mCurrentPosition).getMessageId();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // Clears the transition animation right after finish, so the preview closes without
        // animating.
        overridePendingTransition(0,0);
    }
}
