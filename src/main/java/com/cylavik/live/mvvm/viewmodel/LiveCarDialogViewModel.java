/*
 * Drives the car dialog of a live scene: it loads the scene's cars, adds newly picked cars and
 * toggles a car's pinned (top) state, then tells room members through a custom IM control message.
 * Adding runs postAddSceneCar, then loadCarList(true), which on success calls sendNewCarsMsgToIm
 * with the ids saved in mSelectedCarIds; pinning runs strictlyTopClue, then sendCarTopMsgToIm,
 * then loadCarList(false). mSceneId and mLiveRoomId are read by every request and message. Results
 * reach the view through mCarList, mTopCar, mTopCarLoading and mCarTitle.
 */
package com.cylavik.live.mvvm.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.torsavex.crm.tech.utils.CollectionUtil;
import com.cylavik.chehaomai.andr.base.net.RXLifeCycleInterface;
import com.cylavik.chehaomai.andr.base.net.RXLifeCycleUtil;
import com.cylavik.chehaomai.andr.base.net.ServerException;
import com.cylavik.chehaomai.andr.base.util.ToastUtil;
import com.cylavik.im.login.remote.callback.RemoteApiCallback;
import com.cylavik.im.imsdk.live.LiveSdkManager;
import com.cylavik.live.model.LiveCarListModel;
import com.cylavik.live.model.LiveCarOperationModel;
import com.cylavik.live.model.LiveProtocol;
import com.cylavik.live.net.LiveHttpRequest;
import com.cylavik.live.util.LiveProtocolUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveCarDialogViewModel extends BaseLiveViewModel {
    /**
     * Operator codes sent in LiveCarOperationModel.Operator.operator: cancel top, top, and add
     * cars to the scene.
     */
    public static final int OPERATOR_CAR_TOP_CANCEL = 0;
    public static final int OPERATOR_CAR_TOP        = 1;
    public static final int OPERATOR_CAR_ADD_CAR    = 2;

    public long mSceneId;  //sceneId
    public long mLiveRoomId; //liveRoomId
    public ObservableField<String> mCarTitle = new ObservableField<>();
    public MutableLiveData<List<LiveCarListModel.LiveCarModel>> mCarList = new MutableLiveData<>();
    public MutableLiveData<LiveCarListModel.LiveCarModel> mTopCar = new MutableLiveData<>();
    public MutableLiveData<Boolean> mTopCarLoading = new MutableLiveData<>();
    /**
     * Ids from the last postAddSceneCar call that were not already in the list; read by
     * sendNewCarsMsgToIm after the reload.
     */
    private List<String> mSelectedCarIds;

    private RXLifeCycleInterface lifecycle;

    public LiveCarDialogViewModel(Application application) {
        super(application);
    }

    public void setLifecycle(RXLifeCycleInterface lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * Joins the current cars with commas, relying on LiveCarModel.toString returning carId, so
     * cars a and b give "a,b"; null when there is no list or it is empty.
     */
    public String getCarIds() {
        if (mCarList.getValue() == null || mCarList.getValue().isEmpty()) {
            return null;
        }
        return TextUtils.join(",", mCarList.getValue());
    }

    //重查车源
    public void loadCarList(boolean isSendCarInfoToIm) {
        LiveHttpRequest.getInstance().getClueBySceneId(mSceneId)
                .compose(RXLifeCycleUtil.httpRequestCompose(lifecycle))
                .subscribe(new RXLifeCycleUtil.CommonObserver<LiveCarListModel>() {
                    @Override
                    public void success(LiveCarListModel carList) {
                        // An empty or missing list clears mCarList and returns before the title,
                        // top car or IM message are touched.
                        if (carList.mDataList == null || carList.mDataList.isEmpty()) {
                            mCarList.postValue(null);
                            ToastUtil.show("没有车辆");
                            return;
                        }

                        LiveCarListModel.LiveCarModel topCarSource = null;
                        // Every car with top == 1 is posted to mTopCar; if several are pinned,
                        // observers end up with the last one in list order.
                        for (int i = 0; i < carList.mDataList.size(); i++) {
                            LiveCarListModel.LiveCarModel c = carList.mDataList.get(i);
                            if (c.top == 1) {
                                topCarSource = c;
                                mTopCar.postValue(topCarSource);
                            }
                        }

                        mCarTitle.set("车源数量" + carList.mCount);
                        // setValue rather than postValue so getValue returns the new list at once;
                        // sendNewCarsMsgToIm below reads it to find car names.
                        mCarList.setValue(carList.mDataList);

                        if (isSendCarInfoToIm) {
                            sendNewCarsMsgToIm();
                        }
                    }

                    @Override
                    public void error(ServerException e) {
                        mCarList.postValue(null);
                        ToastUtil.show("获取车辆列表失败");
                    }
                });

    }

    //添加车源到场景
    public void postAddSceneCar(List<String> carIds) {

        // Ids already in the scene, from the comma-joined getCarIds string; used to drop picks
        // that are already present.
        List<String> oldCarIds = CollectionUtil.toList(getCarIds());

        if (mSelectedCarIds == null) {
            mSelectedCarIds = new ArrayList<>();
        }
        // Reset on each call, so only this call's new ids are announced after the reload.
        mSelectedCarIds.clear();


        LiveCarOperationModel clueRecommend = new LiveCarOperationModel();
        clueRecommend.sceneId = mSceneId;
        clueRecommend.appId = 3005;

        LiveCarOperationModel.Operator operator = new LiveCarOperationModel.Operator();
        operator.operator = OPERATOR_CAR_ADD_CAR;
        // Only ids not already in the scene go into the request and mSelectedCarIds: with current
        // a,b and picks b,c, only c is sent.
        for (String carId : carIds) {
            if (!oldCarIds.contains(carId)) {
                mSelectedCarIds.add(carId);
                operator.clueIds.add(carId);
            }
        }

        clueRecommend.operations.add(operator);

        // Nothing new to add: no request is made and mSelectedCarIds stays empty.
        if (operator.clueIds.isEmpty()) {
            return;
        }

        LiveHttpRequest.getInstance().postAddSceneCar(clueRecommend)
                .compose(RXLifeCycleUtil.httpRequestCompose(lifecycle))
                .subscribe(new RXLifeCycleUtil.CommonObserver<Object>() {
                    @Override
                    public void success(Object o) {
                        // Reload and announce the new cars; on error the list is reloaded without
                        // an IM message.
                        loadCarList(true);
                    }

                    @Override
                    public void error(ServerException e) {
                        loadCarList(false);
                    }
                });
    }

    //强制置顶 / 取消置顶
    public void strictlyTopClue(LiveCarListModel.LiveCarModel carSourceModel) {
        LiveCarOperationModel strictlyOperator = new LiveCarOperationModel();
        strictlyOperator.sceneId = mSceneId;
        strictlyOperator.appId = 3005;

        LiveCarOperationModel.Operator operator = new LiveCarOperationModel.Operator();
        // Toggles the pin: a car with top 1 gets cancel (0), any other value gets top (1).
        operator.operator = carSourceModel.top == 1 ? OPERATOR_CAR_TOP_CANCEL : OPERATOR_CAR_TOP;

        operator.clueIds.add(carSourceModel.carId);

        strictlyOperator.operations.add(operator);

        if (strictlyOperator.operations.isEmpty()) {
            return;
        }
        // Loading is shown before the request and turned off on both outcomes; sendCarTopMsgToIm
        // turns it off again on its own results.
        mTopCarLoading.postValue(true);
        LiveHttpRequest.getInstance().strictlyTopClue(strictlyOperator)
                .compose(RXLifeCycleUtil.httpRequestCompose(lifecycle))
                .subscribe(new RXLifeCycleUtil.CommonObserver<Object>() {
                    @Override
                    public void success(Object o) {
                        mTopCarLoading.postValue(false);
                        // The operator code chosen above becomes the message status, so receivers
                        // see 1 for pinned and 0 for unpinned.
                        sendCarTopMsgToIm(carSourceModel, operator.operator);
                    }

                    @Override
                    public void error(ServerException e) {
                        mTopCarLoading.postValue(false);
                        ToastUtil.show("操作失败");
                    }
                });
    }

    /**
     * 发送置顶消息
     */
    public void sendCarTopMsgToIm(LiveCarListModel.LiveCarModel carModel, int status) {

        JSONObject baseMsg = LiveProtocolUtils.generateBaseLiveMsg(getApplication(), mSceneId, mLiveRoomId);
        baseMsg.put(LiveProtocol.KEY_SCENE, LiveProtocol.SCENE_LIVE_CAR);

        JSONObject extras = new JSONObject();
        // Extras keys match the fields of LiveProtocol.LiveImCarMsg, so receivers can parse them
        // into that type and use isOperateTop.
        extras.put("action", LiveProtocol.ACTION_TOP);

        extras.put("car_id", carModel.carId);
        extras.put("car_name", carModel.title);
        extras.put("car_price", carModel.price);
        extras.put("car_img", carModel.imgUrl); //card show 卡片图
        extras.put("operate", status);

        baseMsg.put(LiveProtocol.KEY_EXTRAS, extras);

        LiveSdkManager.getInstance().sendCtrlType(String.valueOf(mSceneId),
                baseMsg.toJSONString(),
                String.valueOf(LiveProtocol.LIVE_CTRL_CUSTOM),
                new RemoteApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        mTopCarLoading.postValue(false);
                        if (status == OPERATOR_CAR_TOP) {
                            // Only a successful pin calls pushCarTopInfo; both pin and unpin
                            // reload the list so the top flags come from the server.
                            pushCarTopInfo(carModel.carId);
                        }
                        ToastUtil.show(status == OPERATOR_CAR_TOP ? "置顶成功" : "解除置顶成功");
                        loadCarList(false);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        mTopCarLoading.postValue(false);
                        ToastUtil.show(s);
                    }
                });
    }

    public void pushCarTopInfo(String carId) {
    }


    private void sendNewCarsMsgToIm() {
        // Nothing to announce when the list is empty or the last add picked no new ids.
        if (mCarList == null || mCarList.getValue() == null || mCarList.getValue().isEmpty() ||
                mSelectedCarIds == null || mSelectedCarIds.isEmpty()) {
            return;
        }

        JSONObject baseMsg = LiveProtocolUtils.generateBaseLiveMsg(getApplication(), mSceneId, mLiveRoomId);
        baseMsg.put(LiveProtocol.KEY_SCENE, LiveProtocol.SCENE_LIVE_CAR);

        JSONObject extras = new JSONObject();
        extras.put("action", LiveProtocol.ACTION_ADD);

        JSONArray ja = new JSONArray();

        try {
            // For each new id, the reloaded list is scanned for the car to get its title; ids
            // missing from the list are left out, and the order follows mSelectedCarIds.
            for (String carId : mSelectedCarIds) {
                for (LiveCarListModel.LiveCarModel car : mCarList.getValue()) {
                    if (car.carId.equals(carId)) {
                        JSONObject json = new JSONObject();
                        json.put("car_id", carId);
                        json.put("car_name", car.title);
                        ja.add(json);
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The cars array matches LiveImCarMsg.cars; each entry carries only car_id and car_name.
        extras.put("cars", ja);
        baseMsg.put(LiveProtocol.KEY_EXTRAS, extras);

        //send im msg
        LiveSdkManager.getInstance().sendCtrlType(String.valueOf(mSceneId),
                baseMsg.toJSONString(),
                String.valueOf(LiveProtocol.LIVE_CTRL_CUSTOM),
                new RemoteApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtil.show("添加新车源成功");
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        ToastUtil.show(s);
                    }
                });

    }

}
