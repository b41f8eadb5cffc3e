/*
 * Row view model for one car: setSourceData copies the model's fields into observables for
 * binding, and compareTo orders rows with pinned cars first, then by serial number, largest first.
 */
package com.cylavik.live.mvvm.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.cylavik.live.model.LiveCarListModel;

public class LiveCarItemViewModel implements Comparable<LiveCarItemViewModel> {
    private LiveCarListModel.LiveCarModel sourceData;

    public ObservableField<String> mCarName = new ObservableField<>();
    public ObservableField<String> mPrice = new ObservableField<>();
    public ObservableField<String> mMileage = new ObservableField<>();
    public ObservableField<String> mImageUrl = new ObservableField<>();
    public ObservableInt mIsTop = new ObservableInt(0);
    public ObservableInt mSort = new ObservableInt();

    //tag 意向度状态
    public ObservableBoolean mIntentionMoneyStatus = new ObservableBoolean(false);

    public LiveCarListModel.LiveCarModel getSourceData() {
        return sourceData;
    }

    public void setSourceData(LiveCarListModel.LiveCarModel sourceData) {
        this.sourceData = sourceData;
        bindData2ViewModel(sourceData);
    }

    public void bindData2ViewModel(LiveCarListModel.LiveCarModel carModel) {
        // A null model leaves the observables as they were.
        if (carModel == null) {
            return;
        }

        mCarName.set(carModel.title);
        mPrice.set(carModel.price);
        mMileage.set(carModel.roadHaul);
        mImageUrl.set(carModel.imgUrl);
        mIsTop.set(carModel.top);
        mSort.set(carModel.index);
    }

    @Override
    public int compareTo(LiveCarItemViewModel obj) {
        //置顶项先于序号比较
        boolean thisTop = mIsTop.get() == 1;
        boolean otherTop = obj.mIsTop.get() == 1;
        if (thisTop != otherTop) {
            return thisTop ? -1 : 1;
        }

        // Larger mSort sorts first: this 3 against other 5 gives 2, so this row comes after.
        // Pinned rows were already split above, so top 1 against top 0 returns -1.
        return obj.mSort.get() - mSort.get();
    }
}
