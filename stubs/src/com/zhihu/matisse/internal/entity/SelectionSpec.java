/*
 * Stand-in for Matisse: the options of the picker being shown (one picker at a time, as in Matisse).
 */
package com.zhihu.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionSpec {

    private static SelectionSpec instance = new SelectionSpec();

    public Set<MimeType> mimeTypes = MimeType.ofImage();
    public int themeId;
    public boolean countable;
    public int maxSelectable = 1;
    public final List<Filter> filters = new ArrayList<>();
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public ImageEngine imageEngine;
    public String[] ignoredPaths = new String[0];
    public OnSelectedListener onSelectedListener;
    public OnCheckedListener onCheckedListener;

    public static SelectionSpec getInstance() {
        return instance;
    }

    /**
     * In this stub a new object replaces the shared one, so a reference taken earlier keeps the
     * old options, while Matisse resets its single instance in place.
     */
    public static SelectionSpec getCleanInstance() {
        instance = new SelectionSpec();
        return instance;
    }
}
