package com.cylavik.im.image.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "view original" button of the image preview: a label, or, while a download shows its progress, the
 * percent with the done part filled. Reaching 100 calls the finish listener once.
 */
public class ProgressButton extends AppCompatTextView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mShowProgress;
    private int mProgress;
    private OnFinishListener mOnFinishListener;

    public interface OnFinishListener {
        void onFinish();
    }

    public ProgressButton(Context context) {
        super(context);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mOnFinishListener = listener;
    }

    public boolean isShowProgress() {
        return mShowProgress;
    }

    /** Progress mode starts from 0; leaving it keeps the label the caller sets. */
    public void setShowProgress(boolean showProgress) {
        mShowProgress = showProgress;
        mProgress = 0;
        if (showProgress) {
            setText("0%");
        }
        invalidate();
    }

    public void setProgress(int progress) {
        int value = Math.max(0, Math.min(100, progress));
        if (value == mProgress) {
            return;
        }
        mProgress = value;
        if (mShowProgress) {
            setText(value + "%");
        }
        invalidate();
        if (value == 100) {
            mShowProgress = false;
            if (mOnFinishListener != null) {
                mOnFinishListener.onFinish();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mShowProgress) {
            mPaint.setColor(Color.argb(0x66, 0xff, 0xff, 0xff));
            canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
        }
        super.onDraw(canvas);
    }
}
