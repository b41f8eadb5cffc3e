/*
 * Declares the views and bindable variables of the live_fragment_starting layout: a
 * LivePublishViewModel and a LiveStartingFragment presenter. A concrete subclass receives the
 * mapped views through the protected constructor and implements the two setters that trigger
 * rebinding. The static inflate and bind methods create an instance, either by inflating the
 * layout or by attaching to a view already inflated from it.
 */
package com.cylavik.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cylavik.live.R;
import com.cylavik.live.fragment.LiveStartingFragment;
import com.cylavik.live.mvvm.viewmodel.LivePublishViewModel;
import com.cylavik.live.widget.CircleImageView;
import com.cylavik.live.widget.LiveNoticeLayout;

/**
 * The final view fields are fixed at construction, so a caller can read them without lookups by
 * id. The two bindable fields can change later through the setters.
 */
public abstract class LiveFragmentStartingBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnScrollBottom;
    @NonNull
    public final Guideline gdBottom;
    @NonNull
    public final Guideline gdListTop;
    @NonNull
    public final CircleImageView ivAvatar;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivCloseCar;
    @NonNull
    public final ImageView ivLiveResumePause;
    @NonNull
    public final ImageView ivLiveShowCarSource;
    @NonNull
    public final ImageView ivLiveShutdownPlay;
    @NonNull
    public final ImageView ivLiveSwitchCamera;
    @NonNull
    public final ImageView ivTopCar;
    @NonNull
    public final ConstraintLayout layoutCarCard;
    @NonNull
    public final LiveNoticeLayout layoutNotice;
    @NonNull
    public final LiveNoticeLayout layoutNoticeTop;
    @NonNull
    public final LinearLayout layoutQuality;
    @NonNull
    public final RecyclerView rlScreen;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvScreen;
    /**
     * Readable through getViewModel, but changed only by the subclass's setViewModel so that a
     * rebind is scheduled.
     */
    @Bindable
    protected LivePublishViewModel mViewModel;
    /**
     * The presenter is a LiveStartingFragment. The binding stores it the same way as the view
     * model and exposes it through getMPresenter.
     */
    @Bindable
    protected LiveStartingFragment mMPresenter;
    /**
     * Each argument is the view mapped for that id. The local field count says how many observable
     * fields the subclass watches.
     */
    protected LiveFragmentStartingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnScrollBottom, Guideline gdBottom, Guideline gdListTop, CircleImageView ivAvatar,
            ImageView ivClose, ImageView ivCloseCar, ImageView ivLiveResumePause, ImageView ivLiveShowCarSource,
            ImageView ivLiveShutdownPlay, ImageView ivLiveSwitchCamera, ImageView ivTopCar,
            ConstraintLayout layoutCarCard, LiveNoticeLayout layoutNotice, LiveNoticeLayout layoutNoticeTop,
            LinearLayout layoutQuality, RecyclerView rlScreen, TextView tvCount, TextView tvName, TextView tvScreen) {
        // The base class must be set up with the component, root and observer slots before the
        // view fields are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnScrollBottom = btnScrollBottom;
        this.gdBottom = gdBottom;
        this.gdListTop = gdListTop;
        this.ivAvatar = ivAvatar;
        this.ivClose = ivClose;
        this.ivCloseCar = ivCloseCar;
        this.ivLiveResumePause = ivLiveResumePause;
        this.ivLiveShowCarSource = ivLiveShowCarSource;
        this.ivLiveShutdownPlay = ivLiveShutdownPlay;
        this.ivLiveSwitchCamera = ivLiveSwitchCamera;
        this.ivTopCar = ivTopCar;
        this.layoutCarCard = layoutCarCard;
        this.layoutNotice = layoutNotice;
        this.layoutNoticeTop = layoutNoticeTop;
        this.layoutQuality = layoutQuality;
        this.rlScreen = rlScreen;
        this.tvCount = tvCount;
        this.tvName = tvName;
        this.tvScreen = tvScreen;
    }

    /**
     * Abstract so the subclass can record the value, mark its dirty bit and request a rebind.
     */
    public abstract void setViewModel(@Nullable LivePublishViewModel viewModel);

    @Nullable
    public LivePublishViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setMPresenter(@Nullable LiveStartingFragment mPresenter);

    @Nullable
    public LiveStartingFragment getMPresenter() {
        return mMPresenter;
    }

    /**
     * Uses the default component from DataBindingUtil. With attachToRoot false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static LiveFragmentStartingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * All inflate overloads end here, handing the layout id to inflateInternal so that the
     * matching binding class is built.
     */
    @NonNull
    @Deprecated
    public static LiveFragmentStartingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LiveFragmentStartingBinding>inflateInternal(inflater, R.layout.live_fragment_starting, root, attachToRoot, component);
    }
    /**
     * No parent is given, so the inflated root has no layout parameters from a container and is
     * not attached.
     */
    @NonNull
    public static LiveFragmentStartingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LiveFragmentStartingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LiveFragmentStartingBinding>inflateInternal(inflater, R.layout.live_fragment_starting, null, false, component);
    }
    /**
     * For a view already inflated from live_fragment_starting, such as a fragment root, this uses
     * the default component.
     */
    public static LiveFragmentStartingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LiveFragmentStartingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that the view's layout is live_fragment_starting.
        return (LiveFragmentStartingBinding)bind(component, view, R.layout.live_fragment_starting);
    }
}
