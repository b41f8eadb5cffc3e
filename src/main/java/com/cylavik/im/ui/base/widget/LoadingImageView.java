/*
 * Shows a loading icon that either sits still as an ordinary image or spins by redrawing itself on
 * a timer. startLoading clears the displayed image so onDraw paints the bitmap rotated instead,
 * advancing the angle and scheduling the next frame each time. stopLoading restores the still
 * image and ends the loop. setImageRes swaps the bitmap both modes use, and fadeOut plays a fade
 * animation without changing the loading state.
 */
package com.cylavik.im.ui.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylavik.im.ui.R;

/** 加载中图标 */
public class LoadingImageView extends AppCompatImageView {

  /**
   * Milliseconds between spin frames.
   */
  private long ANIMATION_DELAY = 100;
  private int mDegree = 0;
  /**
   * Degrees added per frame. With the defaults, 45 degrees every 100 ms gives a full turn in 8
   * frames, about 0.8 s.
   */
  private int mRollDegree = 45;
  private Bitmap mLoadingBitmap;
  private RectF mLoadingReact;
  private boolean mIsStart = false;
  private Animation mFadeOut;

  public LoadingImageView(Context context) {
    super(context);
    init();
  }

  public LoadingImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public LoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    mLoadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading);
    setImageBitmap(mLoadingBitmap);
  }

  public void startLoading() {
    mIsStart = true;
    // Clearing the image keeps super.onDraw from painting the still icon underneath the rotating
    // one.
    setImageBitmap(null);
    invalidate();
  }

  public void stopLoading() {
    mIsStart = false;
    setImageBitmap(mLoadingBitmap);
    invalidate();
  }

  public void fadeOut() {
    if(mFadeOut == null) mFadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
    startAnimation(mFadeOut);
  }

  public void setImageRes(int resId) {
    mLoadingBitmap = BitmapFactory.decodeResource(getResources(), resId);
    setImageBitmap(mLoadingBitmap);
  }

  public void setRollSpeed(int speedDegree) {
    mRollDegree = speedDegree;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Frames keep coming only while mIsStart is true. After stopLoading the next draw posts
    // nothing more, and mDegree is not reset, so a restart resumes from the last angle.
    if(mIsStart) {
      // draw rolling icon
      canvas.save();
      canvas.rotate(mDegree, canvas.getWidth()/2, canvas.getHeight()/2);
      // The target rectangle is sized from the first canvas drawn and reused afterwards, so the
      // bitmap is stretched to that size.
      if(mLoadingReact == null) mLoadingReact = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
      canvas.drawBitmap(mLoadingBitmap, null, mLoadingReact, null);
      canvas.restore();

      mDegree += mRollDegree;
      // The angle resets to 0 rather than subtracting 360, so with a step of 50, 350 becomes 0
      // instead of 40.
      if(mDegree >= 360)mDegree = 0;

      // loop call onDraw()
      postInvalidateDelayed(ANIMATION_DELAY);
    }
  }
}
