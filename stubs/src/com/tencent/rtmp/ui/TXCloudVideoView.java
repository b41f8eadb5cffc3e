/*
 * Stand-in for Tencent LiteAV's TXCloudVideoView (com.tencent.rtmp.ui), the view the engines draw video into. The
 * engines here render nothing, so it is a plain FrameLayout that stays empty.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
