/*
 * Shows a bottom dialog that lists the cars for one scene, lets the user tick cars, and broadcasts
 * the chosen car IDs. The scene ID comes from the fragment arguments. Each time the fragment
 * starts, it sizes its window and fetches the car list, marking cars whose IDs are parsed from
 * lockedCars as locked. Row taps and the select-all icon move cars between unselected and selected
 * while leaving locked cars fixed. The add button posts a CarSelectedEvent with every selected or
 * locked car ID, then closes the dialog.
 */
package com.cylavik.live.activity

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.torsavex.crm.tech.utils.CollectionUtil
import com.cylavik.chehaomai.andr.base.net.RXLifeCycleUtil
import com.cylavik.chehaomai.andr.base.net.ServerException
import com.cylavik.chehaomai.andr.base.util.DisplayUtil
import com.cylavik.chehaomai.andr.base.util.ToastUtil
import com.cylavik.live.R
import com.cylavik.live.adapter.CarSelectListAdapter
import com.cylavik.live.databinding.LiveActivityCarSelectBinding
import com.cylavik.live.event.CarSelectedEvent
import com.cylavik.live.fragment.BaseDialogFragment
import com.cylavik.live.model.LiveCarSelectListModel
import com.cylavik.live.net.LiveHttpRequest
import com.cylavik.live.widget.ConfirmDialog
import org.greenrobot.eventbus.EventBus

/**
 * 加车弹窗fragment
 */
class CarSelectFragment: BaseDialogFragment() {


    private lateinit var binding: LiveActivityCarSelectBinding
    /**
     * Scene whose cars are fetched; it stays 0 when the fragment has no arguments or no
     * KEY_SCENE_ID entry.
     */
    private var sceneId: Long = 0

    // 已加车的列表
    private var lockedCars: String? = null

    /**
     * Created in onCreateView; the click handlers change the selected flag of the car models in
     * its list in place.
     */
    private var carSelectListAdapter: CarSelectListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.FullWidthDialog)

        // Back presses and outside taps do not close the dialog; it closes from the close icon,
        // the add button, an empty result, or declining the retry prompt.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?  {

        sceneId = arguments?.getLong(KEY_SCENE_ID, 0) ?: 0

        binding = DataBindingUtil.inflate(inflater, R.layout.live_activity_car_select, container, false)

        carSelectListAdapter = CarSelectListAdapter(mContext)
        carSelectListAdapter?.setOnItemClickListener(object :
            CarSelectListAdapter.OnItemClickListener {
            override fun onClick(
                v: View,
                model: LiveCarSelectListModel.LiveCarModel
            ) {
                // Only taps on the indicator icon change selection; other views the adapter
                // reports are ignored.
                if (v.id == R.id.iv_car_select_indicator) {
                    // 0: 未选中, 1: 选中, 2: 已加车(锁定)
                    when (model.selected) {
                        0 -> {
                            model.selected = 1
                            carSelectListAdapter?.apply {
                                // Redraws just the tapped row, found by the model's position in
                                // the adapter list.
                                notifyItemChanged(list.indexOf(model))
                            }
                        }
                        1 -> {
                            model.selected = 0
                            carSelectListAdapter?.apply {
                                notifyItemChanged(list.indexOf(model))
                            }
                        }
                        2 -> {
                            ToastUtil.show("已添加车源不可取消")
                        }
                    }

                    // The select-all icon shows as selected only when every car is selected or
                    // locked; for example, states [1, 2] give true and [1, 0] give false.
                    binding.ivLiveCarSelectAll.isSelected = carSelectListAdapter?.list?.all {
                        it.selected > 0
                    }?: false
                }
            }
        })


        binding.apply {
            rvLiveCarSelect.adapter = carSelectListAdapter
            // 全选
            ivLiveCarSelectAll.setOnClickListener {
                // When everything is already selected, only cars in state 1 are cleared; otherwise
                // only cars in state 0 are selected. Locked cars in state 2 are left alone, so [0,
                // 2] becomes [1, 2] and then returns to [0, 2].
                if (ivLiveCarSelectAll.isSelected) {
                    carSelectListAdapter?.list?.forEach {
                        if (it.selected == 1) {
                            it.selected = 0
                        }
                    }
                }  else {
                    carSelectListAdapter?.list?.forEach {
                        if (it.selected == 0) {
                            it.selected = 1
                        }
                    }
                }
                carSelectListAdapter?.notifyDataSetChanged()
                // The icon flag is flipped after the loops because the branch above relied on its
                // old value.
                ivLiveCarSelectAll.isSelected = !ivLiveCarSelectAll.isSelected
            }
            // 关闭
            ivLiveCarSelectDialogClose.setOnClickListener {
                dismiss()
            }
            // 加车
            tvAddCar.setOnClickListener {
                confirmSelectedCars()
            }

        }
        return binding.root
    }


    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            val params = dialog?.window?.attributes
            params?.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
                // The window sits at the bottom of the screen, spans the full width, and is 200 dp
                // shorter than the screen.
                height = DisplayUtil.getScreenHeight() - DisplayUtil.dp2px(200f)
            }
            window.attributes = params
        }
        // Runs on every start, so returning to the fragment fetches the list again and replaces
        // it.
        initData()
    }


    private fun initData() {
        showProgressDialog()
        LiveHttpRequest.getInstance()
            .getClueCarList(sceneId)
            .compose(RXLifeCycleUtil.httpRequestCompose<List<LiveCarSelectListModel.LiveCarModel>>(
                this
            )).subscribe(object :
                RXLifeCycleUtil.CommonObserver<List<LiveCarSelectListModel.LiveCarModel>>() {
                override fun success(dataList: List<LiveCarSelectListModel.LiveCarModel>) {
                    hideProgressDialog()
                    if (dataList.isNotEmpty()) {

                        // IDs parsed from lockedCars; matching cars are set to state 2 before the
                        // list reaches the adapter.
                        val list = CollectionUtil.toList(lockedCars)

                        for (liveCarModel in dataList) {
                            if (list.contains(liveCarModel.carId)) {
                                liveCarModel.selected = 2
                            }
                        }
                        carSelectListAdapter?.setSourceDataList(dataList)

                        binding.ivLiveCarSelectAll.isSelected = carSelectListAdapter?.list?.all {
                            it.selected > 0
                        }?: false
                    } else {
                        ToastUtil.show("没有车辆")
                        // An empty result closes the dialog instead of showing an empty list.
                        dismiss()
                    }
                }

                override fun error(e: ServerException) {
                    hideProgressDialog()
                    // On failure the user is asked whether to retry; yes calls initData again with
                    // the same sceneId, and no closes the dialog.
                    ConfirmDialog.build(mContext)
                        .setTitle("提示")
                        .setMessage("获取车辆列表失败，是否重试？")
                        .setPositiveButton("是") { di, i ->
                            initData()
                        }
                        .setNegativeButton("否") { di, i ->
                            dismiss()
                        }
                        .show()
                }
            })
    }

    private fun confirmSelectedCars() {

        carSelectListAdapter?.apply {
            // Sends both newly selected (1) and locked (2) cars; for example, states [2, 0, 1]
            // yield the first and third carId.
            val list = list.filter {
                it.selected > 0
            }.map {
                it.carId
            }
            EventBus.getDefault().post(CarSelectedEvent(list))
            // Called inside apply, so the dialog stays open when there is no adapter.
            dismiss()
        }
    }

}
