/*
 * Keeps a process-wide in-memory cache of conversations, old conversations, groups and group
 * robots in concurrent maps keyed by id, with the database behind it. Lookups check memory first,
 * fall back to a database query on a miss, and cache any hit. preloadData fills the maps on a pool
 * thread, sends a local event, loads group members, and then runs the caller's callback on the
 * main thread. updateUI and updateAvatar hand their payload to a main-looper handler, which
 * notifies Observers and forwards local events. close empties every map and resets loadDataResult,
 * so the next account starts from an empty cache.
 */
package com.cylavik.im.imsdk.helper;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cylavik.im.model.entity.UserEntity;
import com.cylavik.im.model.entity.greenEntity.ConversationEntity;
import com.cylavik.im.model.entity.greenEntity.GroupEntity;
import com.cylavik.im.model.entity.greenEntity.GroupRobotEntity;
import com.cylavik.im.model.event.LocalEventManager;
import com.cylavik.im.model.local.database.dbopt.DBManager;
import com.cylavik.im.model.local.greenopt.util.ConversationDaoUtil;
import com.cylavik.im.model.local.greenopt.util.GroupDaoUtil;
import com.cylavik.im.model.local.util.ThreadPoolUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Extends Observable so the UI handler can call setChanged and then notifyObservers. Observers are
 * only ever notified from the main thread.
 */
public class DataManager extends Observable {
    public static final String TAG = "DataManager";
    private Context mContext;
    /**
     * Volatile because it is read and written from different threads; close sets it back to false.
     */
    public volatile boolean loadDataResult = false;

    public int networkState = 0;
    public String networkStateMsg = "";  // 网络状态文字描述

    private BroadcastReceiver mReceiver;

    private ExecutorService mDbThread;
    @SuppressLint("HandlerLeak")
    private Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 268435457:
                    // Observable ignores notifyObservers unless setChanged was called first.
                    // Without this line, registered observers would never be told.
                    setChanged();
                    notifyObservers(msg.obj);
                    // After the observers, the same payload is sent as two local events, for
                    // listeners that use LocalEventManager instead of Observer.
                    LocalEventManager.getInstance().sendEvent(268435457, msg.obj);
                    LocalEventManager.getInstance().sendEvent(268435528, msg.obj);
                    break;

                // Avatar updates only go to LocalEventManager; Observers of this class are not
                // notified.
                case 268435472:
                    LocalEventManager.getInstance().sendEvent(268435472, msg.obj);
                    break;
            }
        }
    };

    private Map<Long, ConversationEntity> mConvMap;
    private Map<Long, ConversationEntity> mOldCovMap;
    private Map<Long, GroupEntity> mGroupMap;
    private Map<Long, GroupRobotEntity> mGroupRobotMap;
    /**
     * Volatile so a flag set on one thread is seen by readers on other threads.
     */
    private volatile  boolean isNeedShowOldConvs = false;
    private Long globalReminderState;

    public DataManager() {
        // ConcurrentSkipListMap keeps keys sorted ascending and rejects null values, which is why
        // each put method returns early on a null entity.
        mConvMap = new ConcurrentSkipListMap<>();   // thread safe
        mOldCovMap = new ConcurrentSkipListMap<>();   // thread safe
        mGroupMap = new ConcurrentSkipListMap<>();
        mGroupRobotMap = new ConcurrentSkipListMap<>();
    }

    /**
     * Holder idiom: sInstance is created by class loading on the first getInstance call, so
     * creation is lazy and happens once.
     */
    private static class DataManagerHolder {
        private static final DataManager sInstance = new DataManager();
    }

    public static DataManager getInstance() {
        return DataManagerHolder.sInstance;
    }

    public void updateUI() {
        updateUI(null);
    }

    /**
     * The call returns as soon as the message is queued. With no data, observers receive a null
     * argument.
     */
    public void updateUI(Object data) {
        mUIHandler.obtainMessage(268435457, data).sendToTarget();
    }

    public void updateAvatar(UserEntity data) {
        mUIHandler.obtainMessage(268435472, data).sendToTarget();
    }

    public void init(Context context) {
        Log.i(TAG, "init DataManager.");
        mContext = context;
        // A pool of one thread, so tasks submitted to mDbThread run one at a time in submission
        // order.
        mDbThread = Executors.newFixedThreadPool(1);
    }



    public boolean isNeedShowOldConvs() {
        return isNeedShowOldConvs;
    }

    public void setNeedShowOldConvs(boolean needShowOldConvs) {
        isNeedShowOldConvs = needShowOldConvs;
    }

    /**
     * Clears memory and resets loadDataResult, then clears DBHelper. Rows already in the database
     * are left in place.
     */
    public void close() {
        Log.i(TAG, "close and clear the cached data for account change!");
        mConvMap.clear();
        mOldCovMap.clear();
        mGroupMap.clear();
        mGroupRobotMap.clear();
        DataManager.getInstance().loadDataResult = false;
        DBHelper.getInstance().clear();

    }

    @Override
    public void finalize() {
        try {
            super.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
            Log.printErrStackTrace(TAG, e, "");
        }
    }

    /**
     * A non-empty cache is copied in ascending groupId order. An empty cache returns the whole
     * table from GroupDaoUtil instead, and those rows are not put into the map.
     */
    public List<GroupEntity> getAllGroups() {
        List<GroupEntity> groupEntityList = new ArrayList<>();
        if (mGroupMap != null && !mGroupMap.isEmpty()) {
            for (GroupEntity groupEntity : mGroupMap.values()) {
                groupEntityList.add(groupEntity);
            }
        } else {
            groupEntityList = GroupDaoUtil.queryAll();
        }
        return groupEntityList;
    }
    /**
     * 直接从内存拿GroupEntity
     * */
    public GroupEntity getGroupFromMap(long groupId){
        return mGroupMap.get(groupId);
    }

    /**
     * NOTE: not thread-safe
     */
    public GroupEntity getGroup(long groupId) {
        // When the database also lacks the id, the method returns null and caches nothing, so
        // every later call queries again.
        GroupEntity groupEntity = mGroupMap.get(groupId);
        if (groupEntity == null) {
            groupEntity = GroupDaoUtil.queryBuilderById(groupId);
            if (groupEntity != null) {
                mGroupMap.put(groupId, groupEntity);
            }
        }
        return groupEntity;
    }

    public boolean hasGroupEntity(long groupId) {
        return mGroupMap.containsKey(groupId);
    }

    public void putGroupEntity(GroupEntity entity) {
        if (entity == null) {
            return;
        }

        // The map is written before the database, so readers of the map see the entity before the
        // insert finishes.
        mGroupMap.put(entity.getGroupId(), entity);
        GroupDaoUtil.insert(entity);
    }

    public void putConvToMap(ConversationEntity convEntity) {
        if (convEntity == null) {
            return;
        }
        // Memory only; unlike putConversationEntity, this does not write to the database.
        mConvMap.put(convEntity.getConvId(), convEntity);
    }

    public void putOldConvToMap (ConversationEntity convEntity) {
        if (convEntity == null) {
            return;
        }
        mOldCovMap.put(convEntity.getConvId(), convEntity);
    }

    public void putConversationEntity(ConversationEntity entity) {
        if (entity == null) {
            return;
        }
        mConvMap.put(entity.getConvId(), entity);
        ConversationDaoUtil.insert(entity);
    }

    /**
     * Same effect as putOldConvToMap: the old-conversation map is updated but the database is not.
     */
    public void putOldConversationEntity(ConversationEntity entity) {
        if (entity == null) {
            return;
        }
        mOldCovMap.put(entity.getConvId(), entity);
    }

    /**
     * SYNC: thread-safe
     */
    public List<ConversationEntity> getAllConvFromMap() {
        // Returns a copy in ascending convId order, so later map changes do not show up in the
        // returned list.
        List<ConversationEntity> conversationEntities = new ArrayList<>(mConvMap.values());
        return conversationEntities;
    }

    public List<ConversationEntity> getAllOldConvFromMap() {
        List<ConversationEntity> oldConvs = new ArrayList<>(mOldCovMap.values());
        return oldConvs;
    }

    /**
     * NOTE: not thread-safe
     */
    public ConversationEntity getConversation(long convId) {
        ConversationEntity convEntity = mConvMap.get(convId);
        if (convEntity == null) {
            convEntity = getConvFromDB(convId);
            if (convEntity != null) {
                mConvMap.put(convId, convEntity);
            }
        }
        return convEntity;
    }

    public ConversationEntity getOldConversation(long convId) {
        ConversationEntity convEntity = mOldCovMap.get(convId);
        if (convEntity == null) {
            // Uses the same database lookup as getConversation. A row found by id is cached in the
            // old map whatever its old-conversation type is.
            convEntity = getConvFromDB(convId);
            if (convEntity != null) {
                mOldCovMap.put(convId, convEntity);
            }
        }
        return convEntity;
    }

    public ConversationEntity getConvFromDB(long convId) {
        // Only the first matching row is used; any others are ignored.
        List<ConversationEntity> list = ConversationDaoUtil.queryByBuilder(convId);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }

        return null;
    }

    public ConversationEntity getConversationFromMap(long convId) {
        return mConvMap.get(convId);
    }

    public void removeConversationFromMap(long convId) {
        if (mConvMap.containsKey(convId)) {
            mConvMap.remove(convId);
        }
    }

    public GroupRobotEntity getGroupRobot(long robotId) {
        GroupRobotEntity groupRobotEntity = mGroupRobotMap.get(robotId);
        if (groupRobotEntity == null) {
            groupRobotEntity = getGroupRobotFromDB(robotId);
            if (groupRobotEntity != null) {
                mGroupRobotMap.put(robotId, groupRobotEntity);
            }
        }
        return groupRobotEntity;
    }

    public GroupRobotEntity getGroupRobotFromMemory(long robotId) {
        return mGroupRobotMap.get(robotId);
    }

    public GroupRobotEntity getGroupRobotFromDB(long robotId) {
        // The id is passed as a string bound to the single ? placeholder. A robot is cached under
        // the id it was requested with.
        List<GroupRobotEntity> robotEntities = DBManager.getInstance().queryEntites(GroupRobotEntity.class, "where ROBOT_ID = ?", String.valueOf(robotId));
        if (robotEntities != null && !robotEntities.isEmpty()) {
            return robotEntities.get(0);
        }
        return null;
    }

    public boolean hasConversation(long convId) {
        return mConvMap.containsKey(convId);
    }

    public boolean hasOldConversation(long convId) {
        return mOldCovMap.containsKey(convId);
    }

    public void preloadData(Runnable runnable) {
        // All loading runs on the shared pool, so the caller returns at once, before any maps are
        // filled.
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "start pre-laod");
                List<ConversationEntity> conversationEntityList = ConversationDaoUtil.queryAll();
                if (conversationEntityList != null && !conversationEntityList.isEmpty()) {
                    for (ConversationEntity conversationEntity : conversationEntityList) {
                        // Type 0 goes to the current map and type 1 to the old map. Any other
                        // value, such as 2, is cached in neither map.
                        if(conversationEntity.getOldConvType() == 0){
                            mConvMap.put(conversationEntity.getConvId(), conversationEntity);
                        }else if(conversationEntity.getOldConvType() == 1){
                            mOldCovMap.put(conversationEntity.getConvId(), conversationEntity);
                        }

                    }
                }
                Log.i(TAG, "all conversations' size=" + mConvMap.size());
                Log.i(TAG, "all old conversations' size=" + mOldCovMap.size());
                List<GroupEntity> groupEntityList = GroupDaoUtil.queryAll();
                if (groupEntityList != null && !groupEntityList.isEmpty()) {
                    for (GroupEntity groupEntity : groupEntityList) {
                        mGroupMap.put(groupEntity.getGroupId(), groupEntity);
                    }
                }
                Log.i(TAG, "all groups' size=" + mGroupMap.size());
                Log.i(TAG, "finish pre-laod");
                // notify UI
                LocalEventManager.getInstance().sendEvent(268435492);

                // Runs after the preload event has been sent, and receives the fully populated
                // group map.
                DBHelper.getInstance().loadAllGroupMembers(mGroupMap);

                // The callback is posted to the main thread only after the members have been
                // loaded. A null callback is skipped.
                if (runnable != null) {
                    // run on UI thread
                    mUIHandler.post(runnable);
                }
            }
        });
    }
}
