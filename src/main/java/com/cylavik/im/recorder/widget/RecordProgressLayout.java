/*
 * Horizontal bar that shows recording progress together with the elapsed seconds. The caller sets
 * the maximum once with setMax and then pushes each tick through updateRecordingPercent, which
 * moves the bar and rewrites the time label.
 */
package com.cylavik.im.recorder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylavik.im.ijkplayer.R;

public class RecordProgressLayout extends LinearLayout {

    private static final String TAG = "RecordProgressLayout";

    private ProgressBar mProgressBar;
    private TextView mRecordTimeTv;

    public RecordProgressLayout(Context context) {
        super(context);
        initView(context);
    }

    public RecordProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as the root attaches the layout's views as children of this
     * LinearLayout, so the lookups search this view's own children.
     */
    private void initView(Context context) {
        View recordProgressLayout = LayoutInflater.from(context).inflate(R.layout.record_progress_layout, this);
        mProgressBar = (ProgressBar) recordProgressLayout.findViewById(R.id.progressBar);
        mRecordTimeTv = (TextView) recordProgressLayout.findViewById(R.id.record_time_tv);
    }

    public void setMax(int max) {
        mProgressBar.setMax(max);
    }

    /**
     * The progress value is measured against the maximum from setMax, not the seconds. For
     * example, currentSecond 7 shows "7s".
     */
    public void updateRecordingPercent(int currentSecond, int progress) {
        mProgressBar.setProgress(progress);
        mRecordTimeTv.setText(currentSecond + "s");
    }
}
