/*
 * Keeps the views of a live-streaming start screen in step with a LivePublishViewModel and sends
 * their clicks to a LiveStartingFragment. Every source of change sets a bit in mDirtyFlags: each
 * of the twelve observable view-model fields through onFieldChange, the two setters, and
 * invalidateAll. requestRebind schedules executeBindings, which copies and clears the mask, then
 * re-registers and reads only the observables whose group mask overlaps it. It then writes the
 * derived text, drawables, colours, visibility and listeners onto the views. Bits 0x2000 (new view
 * model) and 0x4000 (invalidateAll) are in every view-model group mask, so swapping the model or
 * invalidating refreshes all groups at once.
 */
package com.cylavik.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylavik.live.BR;
import com.cylavik.live.R;
import com.cylavik.live.fragment.LiveStartingFragment;
import com.cylavik.live.mvvm.viewmodel.LivePublishViewModel;

/**
 * The view fields such as tvName, and the mMPresenter and mViewModel fields, come from the base
 * LiveFragmentStartingBinding, since this class assigns them without declaring them.
 */
public class LiveFragmentStartingBindingImpl extends LiveFragmentStartingBinding {

    /**
     * Null because the layout has no included layouts, so mapBindings has no include slots to
     * fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression each get a fixed slot in the bindings
        // array, after slots 0 to 15, which hold the root and the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_notice_top, 16);
        sViewsWithIds.put(R.id.gd_list_top, 17);
        sViewsWithIds.put(R.id.gd_bottom, 18);
        sViewsWithIds.put(R.id.rl_screen, 19);
        sViewsWithIds.put(R.id.layout_notice, 20);
        sViewsWithIds.put(R.id.iv_live_switch_camera, 21);
        sViewsWithIds.put(R.id.iv_live_show_car_source, 22);
        sViewsWithIds.put(R.id.iv_live_shutdown_play, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * These text views get data but have no id, so they are kept here, named by their slot in the
     * bindings array.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    private OnClickListenerImpl mPresenterOnClickListener;

    /**
     * Used at inflation: mapBindings walks the root view and fills a 24-slot array, one slot per
     * index from 0 to 23, placing the id-only views by the sIncludes and sViewsWithIds tables.
     */
    public LiveFragmentStartingBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot index used here must match the one mapBindings filled; for example, slot 18 holds
     * the view with id gd_bottom, cast to Guideline.
     */
    private LiveFragmentStartingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observable local field ids, matching cases 0 to 11 in onFieldChange.
        // The casts must follow the parameter order of the base constructor, or a view lands in
        // the wrong field or fails its cast.
        super(bindingComponent, root, 12
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (com.cylavik.live.widget.CircleImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.cylavik.live.widget.LiveNoticeLayout) bindings[20]
            , (com.cylavik.live.widget.LiveNoticeLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        // mapBindings found the bound views through their layout tags, so each tag is cleared once
        // its view has been captured.
        this.btnScrollBottom.setTag(null);
        this.ivAvatar.setTag(null);
        this.ivClose.setTag(null);
        this.ivCloseCar.setTag(null);
        this.ivLiveResumePause.setTag(null);
        this.ivTopCar.setTag(null);
        this.layoutCarCard.setTag(null);
        this.layoutQuality.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.tvCount.setTag(null);
        this.tvName.setTag(null);
        this.tvScreen.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from the
        // root.
        setRootTag(root);
        // Comes last so that everything is marked dirty only after every view field is assigned;
        // the first executeBindings then has all views to write.
        invalidateAll();
    }

    /**
     * Assigns the mask rather than ORing into it. Bit 0x4000 alone is enough because every group
     * test in executeBindings includes it: for example, 0x4000 & 0x6001 is nonzero, so tvName is
     * rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings are pending while any bit remains that executeBindings has not yet consumed.
        // This reads under the same lock that every writer of mDirtyFlags takes.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter used by variable id. It returns false for any id other than BR.mPresenter or
     * BR.viewModel, and a value of the wrong type fails its cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.mPresenter == variableId) {
            setMPresenter((LiveStartingFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.cylavik.live.mvvm.viewmodel.LivePublishViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1000, which only the click-listener group (mask 0x5000) tests. A new presenter
     * therefore rewires the listeners without re-reading any view-model field.
     */
    @Override
    public void setMPresenter(@Nullable LiveStartingFragment MPresenter) {
        this.mMPresenter = MPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Property listeners are told first. requestRebind only schedules a pass, so several
        // setters called in a row share one executeBindings.
        notifyPropertyChanged(BR.mPresenter);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2000, which is in every view-model group mask, so a new or null model re-reads
     * and re-registers all twelve observables.
     */
    @Override
    public void setViewModel(@Nullable LivePublishViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Reached through the listeners that updateRegistration installs, carrying the local id given
     * there. Ids 0 to 11 map one to one to the flag mapping at the bottom, and any other id
     * returns false. Returning true makes the base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMRoomName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMNewMsgHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMCardName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelIsStart((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelMCardDesc((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelMIsScreenRecording((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelMCardImg((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelMIsQualityHd((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelMDefaultImg((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeViewModelMUserCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelShowCarCard((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelMIsAnchor((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 only when the field reports a change through BR._all, which is what a plain
     * set() on these observable types sends. Any other fieldId returns false and schedules
     * nothing.
     */
    private boolean onChangeViewModelMRoomName(androidx.databinding.ObservableField<java.lang.String> ViewModelMRoomName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMNewMsgHint(androidx.databinding.ObservableField<java.lang.String> ViewModelMNewMsgHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMCardName(androidx.databinding.ObservableField<java.lang.String> ViewModelMCardName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Follows the same pattern as the handler above; bit 0x8 later chooses between the pause and
     * resume icons.
     */
    private boolean onChangeViewModelIsStart(androidx.databinding.ObservableBoolean ViewModelIsStart, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMCardDesc(androidx.databinding.ObservableField<java.lang.String> ViewModelMCardDesc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsScreenRecording(androidx.databinding.ObservableBoolean ViewModelMIsScreenRecording, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMCardImg(androidx.databinding.ObservableField<java.lang.String> ViewModelMCardImg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 drives four outputs at once: the backgrounds and the text colours of both
     * mboundView6 and mboundView7.
     */
    private boolean onChangeViewModelMIsQualityHd(androidx.databinding.ObservableBoolean ViewModelMIsQualityHd, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * ObservableInt also reports through BR._all. Bit 0x100 shares its group with mCardImg, so a
     * change to either one reloads ivTopCar.
     */
    private boolean onChangeViewModelMDefaultImg(androidx.databinding.ObservableInt ViewModelMDefaultImg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMUserCount(androidx.databinding.ObservableField<java.lang.String> ViewModelMUserCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 controls the visibility of both ivCloseCar and layoutCarCard.
     */
    private boolean onChangeViewModelShowCarCard(androidx.databinding.ObservableBoolean ViewModelShowCarCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 reruns only the layoutQuality write.
     */
    private boolean onChangeViewModelMIsAnchor(androidx.databinding.ObservableBoolean ViewModelMIsAnchor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs as the scheduled pass. It works on a local copy of the mask so that branch bits can be
     * added without touching the shared field.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock, so a change that lands while the views are
        // being written sets a fresh bit and triggers another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model or a field is null: null text, false for the flags
        // and 0 for the int. A null viewModel therefore shows, for example, the resume icon and
        // the live_screen_start text, and hides ivCloseCar.
        androidx.databinding.ObservableField<java.lang.String> viewModelMRoomNameField = null;
        java.lang.String viewModelMRoomName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMNewMsgHintField = null;
        java.lang.String viewModelMNewMsgHint = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMCardNameField = null;
        java.lang.String viewModelMCardName = null;
        android.graphics.drawable.Drawable viewModelIsStartViewMLiveResumePauseAndroidXAppCompatResourcesGetDrawableIvLiveResumePauseContextViewModelIsStartDrawableIcLivePausePlayDrawableIcLiveResumePlay = null;
        // mViewModel and mMPresenter are each read once into locals, which keeps the whole pass on
        // one instance of each even if a setter runs meanwhile.
        com.cylavik.live.mvvm.viewmodel.LivePublishViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelMCardDescField = null;
        java.lang.String viewModelMCardDesc = null;
        androidx.databinding.ObservableBoolean viewModelMIsScreenRecordingField = null;
        java.lang.String tvScreenViewModelMIsScreenRecordingRecordingTvScreenContextStringLiveScreenStopTvScreenContextStringLiveScreenStart = null;
        android.graphics.drawable.Drawable mboundView6ViewModelMIsQualityHdJavaLangBooleanFalseTransparentLiveBg22ac38Corner100 = null;
        androidx.databinding.ObservableBoolean viewModelMIsQualityHdField = null;
        boolean viewModelMIsQualityHd = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelMCardImgField = null;
        java.lang.String viewModelMCardImg = null;
        androidx.databinding.ObservableInt viewModelMDefaultImgField = null;
        int viewModelMDefaultImg = 0;
        androidx.databinding.ObservableBoolean viewModelIsStartField = null;
        boolean viewModelIsStart = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelMUserCountField = null;
        java.lang.String viewModelMUserCount = null;
        android.graphics.drawable.Drawable mboundView7ViewModelMIsQualityHdMboundView7ContextLiveColorRgb8F96A0MboundView7ContextTransparentLiveBg22ac38Corner100 = null;
        androidx.databinding.ObservableBoolean viewModelMIsAnchorField = null;
        boolean viewModelMIsAnchor = false;
        int mboundView6MboundView6ContextLiveColorRgb8F96A0MboundView6ContextWhite = 0;
        int viewModelMIsQualityHdContextWhiteContextLiveColorRgb8F96A0 = 0;
        androidx.databinding.ObservableBoolean viewModelShowCarCardField = null;
        boolean viewModelShowCarCard = false;
        boolean viewModelMIsScreenRecording = false;
        com.cylavik.live.fragment.LiveStartingFragment mPresenter = mMPresenter;
        OnClickListenerImpl mPresenterClickListener = null;

        // 0x6001 = 0x4000 | 0x2000 | 0x1, so this group runs on invalidateAll, a new viewModel, or
        // a mRoomName change. Each view-model group below has the same shape with its own field
        // bit.
        if ((dirtyFlags & 0x6001L) != 0) {



                if (viewModel != null) {
                    // read viewModel.mRoomName
                    viewModelMRoomNameField = viewModel.mRoomName;
                }
                // Called even when the field is null. It ties local id 0 to the current observable
                // and drops the listener on any previous one, so only the current model's field
                // triggers onFieldChange.
                updateRegistration(0, viewModelMRoomNameField);

                if (viewModelMRoomNameField != null) {
                    viewModelMRoomName = viewModelMRoomNameField.get();
                }
        }
        // 0x5000 = 0x4000 | 0x1000, so listeners are rebuilt only on invalidateAll or a new
        // presenter. With a null presenter, mPresenterClickListener stays null and the seven views
        // below receive a null listener.
        if ((dirtyFlags & 0x5000L) != 0) {

                if (mPresenter != null) {
                    // reuse the cached click listener bound to mPresenter::performUIClick
                    if (mPresenterOnClickListener == null) {
                        // One listener instance is created lazily and reused. setValue swaps its
                        // target and returns it, or returns null when the target is null.
                        mPresenterOnClickListener = new OnClickListenerImpl();
                    }
                    mPresenterClickListener = mPresenterOnClickListener.setValue(mPresenter);
                }
        }
        if ((dirtyFlags & 0x6002L) != 0) {


                if (viewModel != null) {
                    // read viewModel.mNewMsgHint
                    viewModelMNewMsgHintField = viewModel.mNewMsgHint;
                }
                updateRegistration(1, viewModelMNewMsgHintField);

                if (viewModelMNewMsgHintField != null) {
                    viewModelMNewMsgHint = viewModelMNewMsgHintField.get();
                }
        }
        if ((dirtyFlags & 0x6004L) != 0) {


                if (viewModel != null) {
                    // read viewModel.mCardName
                    viewModelMCardNameField = viewModel.mCardName;
                }
                updateRegistration(2, viewModelMCardNameField);

                if (viewModelMCardNameField != null) {
                    viewModelMCardName = viewModelMCardNameField.get();
                }
        }
        // Besides reading isStart, this group picks the icon resource: true gives
        // ic_live_pause_play and false gives ic_live_resume_play, loaded with the
        // ivLiveResumePause context.
        if ((dirtyFlags & 0x6008L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isStart
                    viewModelIsStartField = viewModel.isStart;
                }
                updateRegistration(3, viewModelIsStartField);

                if (viewModelIsStartField != null) {
                    viewModelIsStart = viewModelIsStartField.get();
                }
            // The branch bits go only into the local dirtyFlags copy, following the flag mapping
            // at the bottom.
            if((dirtyFlags & 0x6008L) != 0) {
                if(viewModelIsStart) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }


                // read androidx.appcompat.content.res.AppCompatResources.getDrawable(ivLiveResumePause.getContext(), viewModelIsStart ? R.drawable.ic_live_pause_play : R.drawable.ic_live_resume_play)
                viewModelIsStartViewMLiveResumePauseAndroidXAppCompatResourcesGetDrawableIvLiveResumePauseContextViewModelIsStartDrawableIcLivePausePlayDrawableIcLiveResumePlay = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivLiveResumePause.getContext(), viewModelIsStart ? R.drawable.ic_live_pause_play : R.drawable.ic_live_resume_play);
        }
        if ((dirtyFlags & 0x6010L) != 0) {


                if (viewModel != null) {
                    // read viewModel.mCardDesc
                    viewModelMCardDescField = viewModel.mCardDesc;
                }
                updateRegistration(4, viewModelMCardDescField);

                if (viewModelMCardDescField != null) {
                    viewModelMCardDesc = viewModelMCardDescField.get();
                }
        }
        // True selects the live_screen_stop string and false the live_screen_start string, both
        // read from tvScreen's resources.
        if ((dirtyFlags & 0x6020L) != 0) {



                if (viewModel != null) {
                    // read viewModel.mIsScreenRecording
                    viewModelMIsScreenRecordingField = viewModel.mIsScreenRecording;
                }
                updateRegistration(5, viewModelMIsScreenRecordingField);

                if (viewModelMIsScreenRecordingField != null) {
                    viewModelMIsScreenRecording = viewModelMIsScreenRecordingField.get();
                }
            if((dirtyFlags & 0x6020L) != 0) {
                if(viewModelMIsScreenRecording) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }


                // read viewModelMIsScreenRecording ? @string/live_screen_stop : @string/live_screen_start
                tvScreenViewModelMIsScreenRecordingRecordingTvScreenContextStringLiveScreenStopTvScreenContextStringLiveScreenStart = viewModelMIsScreenRecording ? tvScreen.getResources().getString(R.string.live_screen_stop) : tvScreen.getResources().getString(R.string.live_screen_start);
        }
        // 0x6140 = 0x4000 | 0x2000 | 0x100 | 0x40. The card image and the default image are read
        // together because loading ivTopCar needs both, so a change to either one re-reads both.
        if ((dirtyFlags & 0x6140L) != 0) {


                if (viewModel != null) {
                    // read viewModel.mCardImg
                    viewModelMCardImgField = viewModel.mCardImg;
                    // read viewModel.mDefaultImg
                    viewModelMDefaultImgField = viewModel.mDefaultImg;
                }
                // Local ids 6 and 8 match the onFieldChange cases that set bits 0x40 and 0x100.
                updateRegistration(6, viewModelMCardImgField);
                updateRegistration(8, viewModelMDefaultImgField);

                if (viewModelMCardImgField != null) {
                    viewModelMCardImg = viewModelMCardImgField.get();
                }
                if (viewModelMDefaultImgField != null) {
                    viewModelMDefaultImg = viewModelMDefaultImgField.get();
                }
        }
        // One flag drives a mirrored pair of views. True gives mboundView6 the
        // live_bg_22ac38_corner_100 background with white text, and mboundView7 a transparent
        // background with live_color_rgb_8F96A0 text; false swaps the two.
        if ((dirtyFlags & 0x6080L) != 0) {



                if (viewModel != null) {
                    // read viewModel.mIsQualityHd
                    viewModelMIsQualityHdField = viewModel.mIsQualityHd;
                }
                updateRegistration(7, viewModelMIsQualityHdField);

                if (viewModelMIsQualityHdField != null) {
                    viewModelMIsQualityHd = viewModelMIsQualityHdField.get();
                }
            if((dirtyFlags & 0x6080L) != 0) {
                if(viewModelMIsQualityHd) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x20000000L;
                }
            }


                // read androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView7.getContext(), viewModelMIsQualityHd ? @drawable/transparent : @drawable/live_bg_22ac38_corner_100)
                mboundView7ViewModelMIsQualityHdMboundView7ContextLiveColorRgb8F96A0MboundView7ContextTransparentLiveBg22ac38Corner100 = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView7.getContext(), viewModelMIsQualityHd ? R.drawable.transparent : R.drawable.live_bg_22ac38_corner_100);
                // read androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView6.getContext(), viewModelMIsQualityHd ? @drawable/live_bg_22ac38_corner_100 : @drawable/transparent)
                mboundView6ViewModelMIsQualityHdJavaLangBooleanFalseTransparentLiveBg22ac38Corner100 = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView6.getContext(), viewModelMIsQualityHd ? R.drawable.live_bg_22ac38_corner_100 : R.drawable.transparent);


                // read viewModelMIsQualityHd ? @color/white : @color/live_color_rgb_8F96A0
                mboundView6MboundView6ContextLiveColorRgb8F96A0MboundView6ContextWhite = viewModelMIsQualityHd ? getColorFromResource(mboundView6, R.color.white) : getColorFromResource(mboundView6, R.color.live_color_rgb_8F96A0);
                // read viewModelMIsQualityHd ? @color/live_color_rgb_8F96A0 : @color/white
                viewModelMIsQualityHdContextWhiteContextLiveColorRgb8F96A0 = viewModelMIsQualityHd ? getColorFromResource(mboundView7, R.color.live_color_rgb_8F96A0) : getColorFromResource(mboundView7, R.color.white);
        }
        // Reads the user count as a string, so tvCount shows it exactly as stored, or empty when
        // it is null.
        if ((dirtyFlags & 0x6200L) != 0) {


                if (viewModel != null) {
                    // read viewModel.mUserCount
                    viewModelMUserCountField = viewModel.mUserCount;
                }
                updateRegistration(9, viewModelMUserCountField);

                if (viewModelMUserCountField != null) {
                    viewModelMUserCount = viewModelMUserCountField.get();
                }
        }
        // Only the flag is read here; the visibility values are chosen where the views are
        // written.
        if ((dirtyFlags & 0x6400L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showCarCard
                    viewModelShowCarCardField = viewModel.showCarCard;
                }
                updateRegistration(10, viewModelShowCarCardField);

                if (viewModelShowCarCardField != null) {
                    viewModelShowCarCard = viewModelShowCarCardField.get();
                }
            if((dirtyFlags & 0x6400L) != 0) {
                if(viewModelShowCarCard) {
                        dirtyFlags |= 0x1000000L;
                    dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                    dirtyFlags |= 0x2000000L;
                }
            }
        }
        // Registering local id 11 keeps onFieldChange firing for mIsAnchor, which reruns the
        // layoutQuality write below.
        if ((dirtyFlags & 0x6800L) != 0) {



                if (viewModel != null) {
                    // read viewModel.mIsAnchor
                    viewModelMIsAnchorField = viewModel.mIsAnchor;
                }
                updateRegistration(11, viewModelMIsAnchorField);

                if (viewModelMIsAnchorField != null) {
                    viewModelMIsAnchor = viewModelMIsAnchorField.get();
                }
            if((dirtyFlags & 0x6800L) != 0) {
                if(viewModelMIsAnchor) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
        }
        // The seven views share one listener. OnClickListenerImpl forwards the clicked view, so
        // the presenter tells the views apart by the view it receives.
        if ((dirtyFlags & 0x5000L) != 0) {

            this.btnScrollBottom.setOnClickListener(mPresenterClickListener);
            this.ivAvatar.setOnClickListener(mPresenterClickListener);
            this.ivClose.setOnClickListener(mPresenterClickListener);
            this.ivCloseCar.setOnClickListener(mPresenterClickListener);
            this.layoutCarCard.setOnClickListener(mPresenterClickListener);
            this.layoutQuality.setOnClickListener(mPresenterClickListener);
            this.tvScreen.setOnClickListener(mPresenterClickListener);
        }
        // All writes happen after all reads. Each is gated by the same mask as the read that
        // produced its value, so a view is touched only when its source changed.
        if ((dirtyFlags & 0x6002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnScrollBottom, viewModelMNewMsgHint);
        }
        if ((dirtyFlags & 0x6400L) != 0) {

            // GONE takes ivCloseCar out of the layout, while INVISIBLE keeps the space of
            // layoutCarCard when the card is hidden.
            this.ivCloseCar.setVisibility(viewModelShowCarCard ? android.view.View.VISIBLE : android.view.View.GONE);
            this.layoutCarCard.setVisibility(viewModelShowCarCard ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
        }
        if ((dirtyFlags & 0x6008L) != 0) {

            // Both icons resolve through AppCompatResources, so the same call serves vector and
            // bitmap drawables.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivLiveResumePause, viewModelIsStartViewMLiveResumePauseAndroidXAppCompatResourcesGetDrawableIvLiveResumePauseContextViewModelIsStartDrawableIcLivePausePlayDrawableIcLiveResumePlay);
        }
        if ((dirtyFlags & 0x6140L) != 0) {

            // convertColorToDrawable wraps the int in a ColorDrawable, which is passed along with
            // the image string to BindingAdapterUtil.loadImage for ivTopCar.
            com.cylavik.live.util.BindingAdapterUtil.loadImage(this.ivTopCar, viewModelMCardImg, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelMDefaultImg));
        }
        // Tied to the mIsAnchor group mask 0x6800, so this write reruns on invalidateAll, a new
        // model or an mIsAnchor change.
        if ((dirtyFlags & 0x6800L) != 0) {

            // hidden whatever the value of mIsAnchor
            this.layoutQuality.setVisibility(android.view.View.GONE);
        }
        if ((dirtyFlags & 0x6004L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the new text has the same
            // contents as the current one, so unchanged card names cause no relayout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, viewModelMCardName);
        }
        if ((dirtyFlags & 0x6010L) != 0) {

            // A null mCardDesc, or a null viewModel, leaves mboundView12 showing empty text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, viewModelMCardDesc);
        }
        if ((dirtyFlags & 0x6080L) != 0) {

            // Writes the mirrored pair worked out in the 0x6080 group: mboundView6 and mboundView7
            // always end up with opposite backgrounds and opposite text colours.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView6, mboundView6ViewModelMIsQualityHdJavaLangBooleanFalseTransparentLiveBg22ac38Corner100);
            this.mboundView6.setTextColor(mboundView6MboundView6ContextLiveColorRgb8F96A0MboundView6ContextWhite);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView7, mboundView7ViewModelMIsQualityHdMboundView7ContextLiveColorRgb8F96A0MboundView7ContextTransparentLiveBg22ac38Corner100);
            this.mboundView7.setTextColor(viewModelMIsQualityHdContextWhiteContextLiveColorRgb8F96A0);
        }
        if ((dirtyFlags & 0x6200L) != 0) {

            // The 0x6200 mask combines the mUserCount bit 0x200 with the model and invalidate
            // bits.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, viewModelMUserCount);
        }
        if ((dirtyFlags & 0x6001L) != 0) {

            // The room name shares mask 0x6001 with its read above, so tvName updates on each
            // set() of mRoomName.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelMRoomName);
        }
        if ((dirtyFlags & 0x6020L) != 0) {

            // The same tvScreen also carries the click listener, so its label and its click both
            // stay live across rebinds.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvScreen, tvScreenViewModelMIsScreenRecordingRecordingTvScreenContextStringLiveScreenStopTvScreenContextStringLiveScreenStart);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The target presenter, assigned by setValue before the listener is attached to any view.
         */
        private LiveStartingFragment value;
        /**
         * Returns this only when value is non-null, so executeBindings attaches the listener only
         * while a presenter exists.
         */
        public OnClickListenerImpl setValue(LiveStartingFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards each click, with the clicked view, to the presenter's performUIClick.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.performUIClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mRoomName
        flag 1 (0x2L): viewModel.mNewMsgHint
        flag 2 (0x4L): viewModel.mCardName
        flag 3 (0x8L): viewModel.isStart
        flag 4 (0x10L): viewModel.mCardDesc
        flag 5 (0x20L): viewModel.mIsScreenRecording
        flag 6 (0x40L): viewModel.mCardImg
        flag 7 (0x80L): viewModel.mIsQualityHd
        flag 8 (0x100L): viewModel.mDefaultImg
        flag 9 (0x200L): viewModel.mUserCount
        flag 10 (0x400L): viewModel.showCarCard
        flag 11 (0x800L): viewModel.mIsAnchor
        flag 12 (0x1000L): mPresenter
        flag 13 (0x2000L): viewModel
        flag 14 (0x4000L): null
        flag 15 (0x8000L): mIsQualityHd == false
        flag 16 (0x10000L): mIsQualityHd == true
        flag 17 (0x20000L): mIsScreenRecording == false
        flag 18 (0x40000L): mIsScreenRecording == true
        flag 19 (0x80000L): mIsQualityHd == false
        flag 20 (0x100000L): mIsQualityHd == true
        flag 21 (0x200000L): mIsQualityHd == false
        flag 22 (0x400000L): mIsQualityHd == true
        flag 23 (0x800000L): showCarCard == false
        flag 24 (0x1000000L): showCarCard == true
        flag 25 (0x2000000L): showCarCard == false
        flag 26 (0x4000000L): showCarCard == true
        flag 27 (0x8000000L): mIsAnchor == false
        flag 28 (0x10000000L): mIsAnchor == true
        flag 29 (0x20000000L): mIsQualityHd == false
        flag 30 (0x40000000L): mIsQualityHd == true
        flag 31 (0x80000000L): isStart == false
        flag 32 (0x100000000L): isStart == true
    flag mapping end*/
}
