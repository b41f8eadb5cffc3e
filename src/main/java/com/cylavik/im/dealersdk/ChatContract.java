/*
 * Declares the two sides of a chat screen's model-view-presenter pair. View is what the presenter
 * drives: list inserts and scrolling, dialogs, toasts, unread counts, the navigation title and
 * fragment switches. Presenter extends IBasePresenter typed to this View. It receives user actions
 * such as sending text, voice, location, forwards and read receipts. It also holds conversation
 * state that callers read back through its getters.
 */
package com.cylavik.im.dealersdk;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cylavik.im.model.entity.UserEntity;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.entity.greenEntity.ConversationEntity;
import com.cylavik.im.model.remote.bean.CardInfo;
import com.cylavik.im.ui.base.IBasePresenter;
import com.cylavik.im.ui.base.IBaseView;

import java.util.List;
import java.util.Set;

public interface ChatContract {
    /**
     * Four methods return values to the caller (hasMsgs, isPopNewMsg, getAdapterMsgs,
     * getVideoThumbnail); all the others are void commands.
     */
    interface View extends IBaseView {

        /**
         * 更新ListView的位置
         */
        void updateListViewPos();

        /**
         * 插入一条新消息
         *
         * @param entity 消息实例
         */
        void insertMsg(ChatMsgEntity entity);

        /**
         * 有消息的时候，返回true
         */
        boolean hasMsgs();

        /**
         * 添加新消息，UI适配，以便处理滚动事件
         */
        void addNewMsg();

        /**
         * 获得滚动事件标志
         */
        boolean isPopNewMsg();

        /**
         * 滑动到底部
         */
        void scroll2Bottom();

        /**
         * 更新工作状态显示
         */
        void refreshWorkStateDisplay();

        /**
         * 刷新多选布局显示
         */
        void refreshMultiView();

        /**
         * 获取adapter中的消息
         */
        List<ChatMsgEntity> getAdapterMsgs();

        /**
         * 数据异常展示弹窗
         */
        void showInvalidDialog(String message);

        /**
         * 显示进度条
         */
        void showProgressDialog(boolean show);

        /**
         * Takes no flag, unlike showProgressDialog(boolean), so implementations must support both
         * ways of controlling the dialog.
         */
        void dismissProgressDialog();

        /**
         * 转发完成
         */
        void multiForwardFinished();

        /**
         * 获取视频缩略图
         */
        String getVideoThumbnail(String jsonString);

        /**
         * 预览转发内容
         */
        void onPreviewForwardMsg(long msgId);

        /**
         * 滚动到特定位置
         */
        void scrollToAnchorPos(int anchorPos);

        /**
         * 多选滚动到特定位置
         */
        void selectToAnchorPos(int pos);

        /**
         * 精微简
         */
        void refreshShortcutDisplay();

        /**
         * 刷新手机icon显示
         */
        void refreshPlusPanelDisplay();

        /**
         * 关闭/展开聊天面板
         */
        void chatPanelDisplay(boolean show);

        /**
         * 展示电话拨打展示
         */
        void launchCallDisplay(boolean show);

        /**
         * 拨打电话
         */
        void launchCall(String phoneNumber);

        /**
         * 展示异常信息
         */
        void launchCallError(String message);


        /**
         * 展示toast信息
         */
        void showToast(int resId);

        /**
         * 展示toast信息
         */
        void showToast(String content);

        /**
         * 输入提示
         */
        void showInputTips();

        /**
         * 发送名片
         */
        void sendCard(CardInfo cardInfo);

        /**
         * 替换fragment
         */
        void transitFragment(Class<? extends Fragment> fragmentClz, Bundle bundle);

        /**
         * 刷新消息适配器 data
         */
        void refreshMsgAdapter(List<ChatMsgEntity> msgEntities);

        /**
         * 更新未读消息数目
         */
        void updateUnReadCount(int unReadNum);

        /**
         * 刷新头像
         */
        void refreshAvatar(UserEntity entity);

        /**
         * 顶部会话名称设置
         */
        void setNavTitle(Object title);

        /**
         * 更新会话名称
         */
        void updateConvName(ConversationEntity entity, String convName);

        /**
         * 埋点
         */
        void reportCustomEvents(String eventName);

        /**
         * 调用增加用户常用语方法对应的请求回调
         */
        void addCollectByHttpCallBack(int position, String content);

        /**
         * 上传当前屏幕的已读情况
         */
        void sendCurScreenReadReceipt();

        /**
         * 刷新item
         */
        void updateItem(int position);

        /**
         * 更新item消息
         */
        void updateItemMsg(int position);

        /**
         * 拉取当前屏的已读人数
         */
        void pullCurScreenReadNum();
    }

    /**
     * The generic bound ties each presenter to ChatContract.View, so the view it is given exposes
     * exactly the methods declared above.
     */
    interface Presenter extends IBasePresenter<ChatContract.View> {
        /**
         * Receives the screen's Intent as its starting input.
         */
        void initData(Intent intent);

        void handleText2Json(ChatMsgEntity dealerChatMsgEntity, Set<Long> newReadMsgId);

        void handleNewPushReceipt();

        void sendMsg(ChatMsgEntity entity);

        /**
         * Forwarding passes a long[] of message ids alongside the entities, so the ids travel
         * separately from the message objects.
         */
        void sendForwardMsg(List<ChatMsgEntity> forwardMsgEntities, ChatMsgEntity entity, long[] msgIds);

        /**
         * Takes one merged entity plus the ids, whereas sendForwardMsg takes a list of entities
         * and a separate target entity.
         */
        void sendForwardMergeMsg(ChatMsgEntity forwardMergeMsgEntity, long[] msgIds);

        void sendVoice(String uri, long time);

        void sendVideoReceiptRead(long msgId);

        // 获取用户信息
        void getUserInfo(long uid);

        void getTelShow(String gaid, String demandId, String dealerId, String source);

        void checkMsg(ChatMsgEntity entity);

        /**
         * 发送预览转发消息
         */
        void sendPreviewForwardMsg(long msgId);

        /**
         * 发送位置信息
         */
        void sendLocation(String thumbData, double latitude, double longitude);

        void autoSend(int type);

        void getCardInfo(String from);

        /**
         * 拨打电话
         */
        void telCall(String gaid, String telNumber, String demandId, String dealerId, String source);

        /**
         * 获取离职会话标签
         */
        void getLabels(String dealerId, String gaid, String demandId);

        /**
         * 独立接口，展示需要电话拨打按钮
         */
        boolean isShowPanel();

        //获取展位电话提示语
        String getPanelHint();

        void setOnMessageSendListener();

        void updateViews();

        void handleRightBtnEvent();

        void sendReceiptRead(int msgType, int count, List<ChatMsgEntity> newReadMsgId);

        /**
         * Forms a pair with stopPullReceiptTask. Whoever starts the pull is responsible for
         * stopping it, for example when the screen is left.
         */
        void startPullReceiptTask();

        void stopPullReceiptTask();

        ConversationEntity getConversation();

        /**
         * The setter and getter pairs (unread count, new-message count, chat anchor) mean the
         * presenter holds this state for callers to read back.
         */
        void updateUnreadMsgCount(int unReadCount);

        int getUnreadMsgCount();

        /**
         * Takes no argument, unlike updateUnreadMsgCount, so the value it refreshes from comes
         * from the presenter's own state.
         */
        void refreshUnReadCount();

        void updateNewMsgCount(int newMsgCount);

        int getNewMsgCount();

        /**
         * Returns an int, the same type that scrollToAnchorPos and selectToAnchorPos take, while
         * getChatAnchor returns a long.
         */
        int getAnchorPosition();

        void fillSearchData();

        long getConvId();

        String getConvName();

        /**
         * Takes only the entity, whereas the View's updateConvName takes the entity plus an
         * explicit name string.
         */
        void setConvName(ConversationEntity entity);

        int getConvType();

        long getChatAnchor();

        void setChatAnchor(long chatAnchor);

        String getExtraData();

        /**
         * 生成要发送的消息
         */
        List<ChatMsgEntity> createTempEntity();

        void clearDisposable();

        void setAllMsgRead();

        /**
         * Takes the message entity itself, not an id as sendPreviewForwardMsg and
         * sendVideoReceiptRead do.
         */
        void messageRecall(ChatMsgEntity dealerChatMsgEntity);
    }

}
