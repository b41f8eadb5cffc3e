/*
 * Polls the player's current position every 16 ms on an Android CountDownTimer and passes it to a
 * listener, for a playback progress bar. setPlayer and setOnCountDownTimerListener must be called
 * before startSeek, because the tick code dereferences both. startSeek cancels any running timer
 * first so only one timer polls at a time.
 */
package com.cylavik.im.player.common;

import android.os.CountDownTimer;

/***
 * 音视频播放进度计时器
 */
public class CountDownTimerHelper {
    public CountDownTimerHelper() {
    }
    private OnCountDownTimerListener onCountDownTimerListener;
    private CountDownTimer countDownTimer;
    private PlayerManager mPlayer;
    /**
     * Tick period in milliseconds, which is about 60 ticks per second.
     */
    public final static long interval = 16;
    public void setOnCountDownTimerListener(OnCountDownTimerListener onCountDownTimerListener) {
        this.onCountDownTimerListener = onCountDownTimerListener;
    }

    /**
     * 进度条计时
     */
    public void startSeek() {
        // Cancels the previous timer so repeated calls do not stack timers.
        pauseSeek();
        // The span is the media duration plus one second. For example, a 30000 ms clip runs the
        // timer for 31000 ms, about 1937 ticks.
        countDownTimer = new CountDownTimer(mPlayer.getIMedia().getDuration() + 1000, interval) {
            public void onTick(long millisUntilFinished) {
                // Skips ticks while there is no player or its duration is still 0.
                if(mPlayer.getIMedia() == null ||mPlayer.getIMedia().getDuration() == 0){
                    return;
                }
                // Position in milliseconds, narrowed from long to int.
                onCountDownTimerListener.onTick((int)mPlayer.getIMedia().getCurrentPosition());
            }

            public void onFinish() {
            }
        }.start();
    }

    /**
     * 停止计时
     */
    public void pauseSeek() {
        // Null before the first startSeek, so there is nothing to cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 回调
     */
    public interface OnCountDownTimerListener {
        void onTick(int position);

        void onFinish(int position);
    }

    public void setPlayer(PlayerManager player) {
        this.mPlayer = player;
    }
}
