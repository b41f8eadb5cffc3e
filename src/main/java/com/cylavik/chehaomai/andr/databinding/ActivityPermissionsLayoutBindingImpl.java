/*
 * Binds the permissions settings screen. It maps the views of the inflated layout into the typed
 * fields and fills three schedule text views from a SettingProtocol. setSettingProtocol stores the
 * object and sets dirty bit 0x1, invalidateAll sets 0x2, and both request a rebind.
 * executeBindings takes and clears the bits under the object's lock and, when either bit is set,
 * builds one time-range text each from the protocol's intentionMoney, oneToOne and todayCustomer
 * models. Field changes are not observed, so an edited protocol only shows after
 * setSettingProtocol or invalidateAll is called again.
 */
package com.cylavik.chehaomai.andr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylavik.chehaomai.andr.R;

public class ActivityPermissionsLayoutBindingImpl extends ActivityPermissionsLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array, with slot 0 kept for the root. Slots 1 to
        // 3 are not listed here, so mapBindings reaches those three time text views through the
        // tags they carry in the inflated layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb_permission_page, 4);
        sViewsWithIds.put(R.id.tv_info, 5);
        sViewsWithIds.put(R.id.tv_notify, 6);
        sViewsWithIds.put(R.id.tv_notify_info, 7);
        sViewsWithIds.put(R.id.tv_open_notify, 8);
        sViewsWithIds.put(R.id.view, 9);
        sViewsWithIds.put(R.id.tv_microphone, 10);
        sViewsWithIds.put(R.id.tv_tv_microphone_info, 11);
        sViewsWithIds.put(R.id.tv_open_micro, 12);
        sViewsWithIds.put(R.id.view_micro, 13);
        sViewsWithIds.put(R.id.tv_camera, 14);
        sViewsWithIds.put(R.id.tv_tv_camera_info, 15);
        sViewsWithIds.put(R.id.tv_open_camera, 16);
        sViewsWithIds.put(R.id.view_camera, 17);
        sViewsWithIds.put(R.id.one_to_one, 18);
        sViewsWithIds.put(R.id.tv_one_to_one, 19);
        sViewsWithIds.put(R.id.tv_set_one_to_tone, 20);
        sViewsWithIds.put(R.id.view_one_to_one, 21);
        sViewsWithIds.put(R.id.today_customer, 22);
        sViewsWithIds.put(R.id.tv_today_customer, 23);
        sViewsWithIds.put(R.id.tv_set_today_customer, 24);
        sViewsWithIds.put(R.id.view_today_customer, 25);
        sViewsWithIds.put(R.id.intention_money, 26);
        sViewsWithIds.put(R.id.tv_intention_money, 27);
        sViewsWithIds.put(R.id.tv_set_intention_money, 28);
        sViewsWithIds.put(R.id.view_intention_money, 29);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityPermissionsLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirty slots: the root at 0, the three tagged time views at 1 to 3, and the id-mapped
        // views at 4 to 29.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityPermissionsLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the abstract constructor's parameter order, not slot order. For
        // example, tvIntentionMoneyTime receives slot 3 and tvOneTime slot 1, so reordering either
        // list would put views in the wrong fields. The 0 is the local field count, because
        // nothing observable is tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[18]
            , (com.cylavik.chehaomai.andr.base.widget.TitleBar) bindings[4]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[25]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tags on the three views whose text executeBindings sets, after mapBindings
        // has used those tags to find them.
        this.tvIntentionMoneyTime.setTag(null);
        this.tvOneTime.setTag(null);
        this.tvTodayCustomerTime.setTag(null);
        // Attaches this binding to the root view so a lookup from the view returns it.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings writes all three texts even before
        // a protocol is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags instead of OR-ing them, so a pending 0x1 is dropped.
                // Nothing is lost, because executeBindings tests the combined mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any invalidateAll or setSettingProtocol call until the next
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 5 leaves the binding unchanged and returns false, which tells the
        // caller this layout has no such variable.
        boolean variableSet = true;
        // 5 is the binding id of the settingProtocol variable
        if (5 == variableId) {
            setSettingProtocol((com.cylavik.chehaomai.andr.protocol.SettingProtocol) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSettingProtocol(@Nullable com.cylavik.chehaomai.andr.protocol.SettingProtocol SettingProtocol) {
        // Stores the object, then sets bit 0x1 under the lock. No equality check is made, so
        // setting the same object again still marks it dirty and rebinds, and null is accepted.
        this.mSettingProtocol = SettingProtocol;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with id 5, the same id setVariable accepts, before it
        // schedules the rebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags inside the lock, so a setter call made during the rest of
        // this pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringConcatTvIntentionMoneyTime = null;
        // Read once into a local so the whole pass works on a single protocol object.
        com.cylavik.chehaomai.andr.protocol.SettingProtocol settingProtocol = mSettingProtocol;
        com.cylavik.chehaomai.andr.model.SettingModel SettingProtocolIntentionMoney = null;
        java.lang.String SettingProtocolTodayCustomerStartTime = null;
        java.lang.String javaLangStringConcatTvOneTimeJavaLangStringJavaLangStringColon = null;
        java.lang.String SettingProtocolOneToOneEndTime = null;
        java.lang.String javaLangStringConcatTvTodayCustomerTimeJavaLangStri = null;
        java.lang.String SettingProtocolOneToOneStartTime = null;
        com.cylavik.chehaomai.andr.model.SettingModel SettingProtocolOneToOne = null;
        java.lang.String SettingProtocolIntentionMoneyStartTime = null;
        com.cylavik.chehaomai.andr.model.SettingModel SettingProtocolTodayCustomer = null;
        java.lang.String SettingProtocolIntentionMoneyEndTime = null;
        java.lang.String SettingProtocolTodayCustomerEndTime = null;
        java.lang.String javaLangStringConcatTvIntentionMoneyTimeJavaLangSt = null;
        java.lang.String javaLangStringConcatTvOneTimeJavaLangString = null;
        java.lang.String javaLangStringConcatTvTodayCustomerTimeJavaLangStr = null;
        java.lang.String javaLangStringConcatTvIntentionMoneyTimeJavaLangSt1 = null;
        java.lang.String javaLangStringConcatTvOneTimeJavaLangStringJavaLangString = null;
        java.lang.String javaLangStringConcatTvTodayCustomerTimeJavaLangStr1 = null;
        java.lang.String javaLangStringConcatTvIntentionMoneyTimeJavaLangSt2 = null;
        java.lang.String javaLangStringConcatTvOneTimeString = null;
        java.lang.String javaLangStringConcatTvTodayCustomerTimeString = null;

        // 0x3 covers both the variable bit and the invalidateAll bit. With neither set, every
        // local stays null and no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null protocol leaves all three models null, so the steps below keep their
                // times null instead of throwing.
                if (settingProtocol != null) {
                    // read SettingProtocol.intentionMoney
                    SettingProtocolIntentionMoney = settingProtocol.intentionMoney;
                    // read SettingProtocol.oneToOne
                    SettingProtocolOneToOne = settingProtocol.oneToOne;
                    // read SettingProtocol.todayCustomer
                    SettingProtocolTodayCustomer = settingProtocol.todayCustomer;
                }


                // Each text is built as prefix + startTime + ":00 至 " + endTime + ":00". With
                // startTime "9" and endTime "18", the result is the prefix followed by "9:00 至
                // 18:00". Java concatenation turns a null time into the word null, so a missing
                // model shows "null:00 至 null:00".
                if (SettingProtocolIntentionMoney != null) {
                    // read SettingProtocol.intentionMoney.startTime
                    SettingProtocolIntentionMoneyStartTime = SettingProtocolIntentionMoney.startTime;
                    // read SettingProtocol.intentionMoney.endTime
                    SettingProtocolIntentionMoneyEndTime = SettingProtocolIntentionMoney.endTime;
                }
                // The same null guard and string pattern apply to the todayCustomer model, whose
                // result goes to tvTodayCustomerTime.
                if (SettingProtocolTodayCustomer != null) {
                    // read SettingProtocol.todayCustomer.startTime
                    SettingProtocolTodayCustomerStartTime = SettingProtocolTodayCustomer.startTime;
                    // read SettingProtocol.todayCustomer.endTime
                    SettingProtocolTodayCustomerEndTime = SettingProtocolTodayCustomer.endTime;
                }
                // The oneToOne model feeds tvOneTime with the same pattern.
                if (SettingProtocolOneToOne != null) {
                    // read SettingProtocol.oneToOne.startTime
                    SettingProtocolOneToOneStartTime = SettingProtocolOneToOne.startTime;
                    // read SettingProtocol.oneToOne.endTime
                    SettingProtocolOneToOneEndTime = SettingProtocolOneToOne.endTime;
                }


                // read ("播报时间： ") + (SettingProtocolIntentionMoneyStartTime)
                javaLangStringConcatTvIntentionMoneyTime = ("播报时间： ") + (SettingProtocolIntentionMoneyStartTime);
                // read ("播报时间： ") + (SettingProtocolOneToOneStartTime)
                javaLangStringConcatTvOneTimeJavaLangString = ("播报时间： ") + (SettingProtocolOneToOneStartTime);
                // read ("播报时间： ") + (SettingProtocolTodayCustomerStartTime)
                javaLangStringConcatTvTodayCustomerTimeJavaLangStri = ("播报时间： ") + (SettingProtocolTodayCustomerStartTime);


                // read (("播报时间： ") + (SettingProtocolIntentionMoneyStartTime)) + (":00 至 ")
                javaLangStringConcatTvIntentionMoneyTimeJavaLangSt = (javaLangStringConcatTvIntentionMoneyTime) + (":00 至 ");
                // read (("播报时间： ") + (SettingProtocolOneToOneStartTime)) + (":00 至 ")
                javaLangStringConcatTvOneTimeJavaLangStringJavaLangStringColon = (javaLangStringConcatTvOneTimeJavaLangString) + (":00 至 ");
                // read (("播报时间： ") + (SettingProtocolTodayCustomerStartTime)) + (":00 至 ")
                javaLangStringConcatTvTodayCustomerTimeJavaLangStr = (javaLangStringConcatTvTodayCustomerTimeJavaLangStri) + (":00 至 ");


                // read ((("播报时间： ") + (SettingProtocolIntentionMoneyStartTime)) + (":00 至 ")) + (SettingProtocolIntentionMoneyEndTime)
                javaLangStringConcatTvIntentionMoneyTimeJavaLangSt1 = (javaLangStringConcatTvIntentionMoneyTimeJavaLangSt) + (SettingProtocolIntentionMoneyEndTime);
                // read ((("播报时间： ") + (SettingProtocolOneToOneStartTime)) + (":00 至 ")) + (SettingProtocolOneToOneEndTime)
                javaLangStringConcatTvOneTimeJavaLangStringJavaLangString = (javaLangStringConcatTvOneTimeJavaLangStringJavaLangStringColon) + (SettingProtocolOneToOneEndTime);
                // read ((("播报时间： ") + (SettingProtocolTodayCustomerStartTime)) + (":00 至 ")) + (SettingProtocolTodayCustomerEndTime)
                javaLangStringConcatTvTodayCustomerTimeJavaLangStr1 = (javaLangStringConcatTvTodayCustomerTimeJavaLangStr) + (SettingProtocolTodayCustomerEndTime);


                // read (((("播报时间： ") + (SettingProtocolIntentionMoneyStartTime)) + (":00 至 ")) + (SettingProtocolIntentionMoneyEndTime)) + (":00")
                javaLangStringConcatTvIntentionMoneyTimeJavaLangSt2 = (javaLangStringConcatTvIntentionMoneyTimeJavaLangSt1) + (":00");
                // read (((("播报时间： ") + (SettingProtocolOneToOneStartTime)) + (":00 至 ")) + (SettingProtocolOneToOneEndTime)) + (":00")
                javaLangStringConcatTvOneTimeString = (javaLangStringConcatTvOneTimeJavaLangStringJavaLangString) + (":00");
                // read (((("播报时间： ") + (SettingProtocolTodayCustomerStartTime)) + (":00 至 ")) + (SettingProtocolTodayCustomerEndTime)) + (":00")
                javaLangStringConcatTvTodayCustomerTimeString = (javaLangStringConcatTvTodayCustomerTimeJavaLangStr1) + (":00");
        }
        // Uses the same mask as above, so the views are written only in a pass where the strings
        // were computed.
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText leaves a view alone when the new text equals its
            // current text, so rebinding with unchanged times does not reset it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntentionMoneyTime, javaLangStringConcatTvIntentionMoneyTimeJavaLangSt2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOneTime, javaLangStringConcatTvOneTimeString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTodayCustomerTime, javaLangStringConcatTvTodayCustomerTimeString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): settingProtocol
        flag 1 (0x2L): null
    flag mapping end*/
}
