/*
 * A centered, full-width header strip holding a rotating loading image. It serves as the
 * pull-to-fetch header of FetchUpRecyclerView, which changes its height during a pull and calls
 * the three forwarding methods below.
 */
package com.cylavik.im.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cylavik.im.ui.R;

public class FetchUpHeaderView extends LinearLayout {

    private int mLoadingImageRes = R.drawable.petal_loading;
    private int mDegreeSpeed = 45;
    private LoadingImageView mLoadingImage;

    public FetchUpHeaderView(Context context) {
        super(context);
        init();
    }

    public FetchUpHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FetchUpHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.fetch_up_header, this);
        mLoadingImage = findViewById(R.id.loading_image_view);
        mLoadingImage.setImageRes(mLoadingImageRes);
        mLoadingImage.setRollSpeed(mDegreeSpeed);

        // Starts collapsed at 1 dp tall, the same height FetchUpRecyclerView animates back to
        // after a release. It grows only while the list is being pulled down.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimen_1dp));
        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER);
    }


    public void startLoading() {
        mLoadingImage.startLoading();
    }

    public void stopLoading() {
        mLoadingImage.stopLoading();
    }

    public void fadeOut() {
        mLoadingImage.fadeOut();
    }
}
