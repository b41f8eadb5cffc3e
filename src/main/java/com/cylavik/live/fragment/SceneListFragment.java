/*
 * Screen that lists the current user's live rooms as scenes in a two-column grid and starts a live
 * broadcast for a tapped scene. The list is fetched from LiveSdkManager with the app id and user
 * id, on view creation and again on every resume, and each successful answer rebuilds the adapter.
 * Tapping a scene requests camera, microphone and storage permissions through RxPermissions; only
 * if they are granted does it open LivePublishActivity with the scene's group and scene ids. The
 * title bar finishes the host activity on the left and opens CreateLiveRoomActivity on the right.
 */
package com.cylavik.live.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylavik.chehaomai.andr.base.fragment.BaseFragment;
import com.cylavik.chehaomai.andr.base.util.ToastUtil;
import com.cylavik.chehaomai.andr.base.widget.TitleBar;
import com.cylavik.im.imsdk.callback.live.GZLiveApiCallBack;
import com.cylavik.im.imsdk.live.LiveSdkManager;
import com.cylavik.im.ui.base.util.ToastUtils;
import com.cylavik.im.model.comm.ConfigInfo;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.remote.bean.QueryLiveRoomInfo;
import com.cylavik.im.model.remote.bean.Scene;
import com.cylavik.live.R;
import com.cylavik.live.activity.CreateLiveRoomActivity;
import com.cylavik.live.activity.LivePublishActivity;
import com.cylavik.live.adapter.LiveRoomListAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

public class SceneListFragment extends BaseFragment {
    private static final String TAG = "SceneListFragment";
    private TitleBar mTitleBar;
    private RecyclerView mRecyclerView;
    private List<Scene> mRooms;

    public static SceneListFragment newInstance() {
        SceneListFragment fragment = new SceneListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_room_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume; on first display this runs right after the query started in
        // initViews, so two requests go out.
        queryLiveRoomInfo();
    }

    private void initViews(View view) {
        mTitleBar = (TitleBar) view.findViewById(R.id.tb_live_room_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        setListeners();

        queryLiveRoomInfo();
    }

    private void setListeners() {
        mTitleBar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mActivity comes from BaseFragment; finishing it closes the whole screen, not
                // just this fragment.
                mActivity.finish();
            }
        });
        mTitleBar.setRightIcon(R.drawable.ic_add_white);
        mTitleBar.setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCreateLiveRoomActivity();
            }
        });
    }

    private void startCreateLiveRoomActivity() {
        startActivityForResult(new Intent(getActivity(), CreateLiveRoomActivity.class), 1001);
    }


    private void queryLiveRoomInfo() {
        // Both ids are turned into their decimal string forms before the SDK call.
        String appId = IMLibManager.getInstance().getAppId() + "";
        String uid = ConfigInfo.uid + "";
        LiveSdkManager.getInstance().queryLiveRoomInfo(appId, uid, new GZLiveApiCallBack<QueryLiveRoomInfo>() {
            @Override
            public void onSuccess(QueryLiveRoomInfo result) {
                // A null result is dropped silently, which leaves any earlier list on screen.
                if (result == null) {
                    return;
                }
                ToastUtils.displayCenterToast(getActivity(), "查询直播间和场次成功");
                Log.i(TAG, "queryLiveRoomInfo " + result.toString());
                // The new scene list replaces the previous one, and the adapter is rebuilt rather
                // than notified.
                mRooms = result.getScenes();
                initDisplay();
            }

            @Override
            public void onFailure(int errorno, String errorMsg) {
                // Failures are only logged; the grid keeps what it showed before.
                Log.i(TAG, "queryLiveRoomInfoFail:" + errorMsg);
            }
        });
    }

    private void initDisplay() {
        LiveRoomListAdapter adapter = new LiveRoomListAdapter(getActivity(), mRooms);
        // Two columns per row; both the layout manager and the adapter are recreated on each
        // successful query.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setAdapter(adapter);
        adapter.setListerner(new LiveRoomListAdapter.ItemClickListerner() {
            @Override
            public void onItemClick(long groupId, long sceneId) {
                // The adapter reports the tapped scene's group id and scene id, which are carried
                // into the permission request.
                requestPermissions(groupId, sceneId);
            }
        });
    }

    private void requestPermissions(final long groupId, final long sceneId) {
        final String[] permissions = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        };

        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions
            .request(permissions)
            .subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean hasPermission) throws Exception {
                    // The combined request emits true only when all four permissions are granted.
                    if (hasPermission) {
                        // 跳转直播页面
                        Intent intent = new Intent(getActivity(), LivePublishActivity.class);
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("sceneId", sceneId);
                        // The title and avatar are fixed values, not taken from the scene.
                        intent.putExtra("title", "测试直播");
                        intent.putExtra("avatar",
                            "https://img.example/portrait/avatar.png");
                        startActivity(intent);
                    } else {
                        // Denying any permission shows a toast and does not open the broadcast.
                        ToastUtil.show("请授予必要的权限来开启直播");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });
    }
}
