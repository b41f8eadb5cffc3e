/*
 * Buffers analytics tracks in a local SQLite table and uploads them in batches together with a
 * shared "common" block of device and app fields. init must run first: it builds the common JSON
 * from a CommonConfig, opens the database and sets isReady, and without that uploadImmediately
 * only logs a warning. Each track is handed to a single-thread executor, where AddTraceTask stamps
 * it with session, user and location values, inserts it as a Note row and increments count. Once
 * count reaches MAX_COUNT and no upload is in flight, getSelectLog reads every stored row in id
 * order, and a successful response deletes exactly those row ids and resets count.
 */
package com.cylavik.statistic;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.cylavik.statistic.dao.DaoMaster;
import com.cylavik.statistic.dao.DaoSession;
import com.cylavik.statistic.dao.Note;
import com.cylavik.statistic.dao.NoteDao;
import com.cylavik.statistic.network.StatisticRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.cylavik.component.network.fastjson.BaseResponse;
import tech.cylavik.component.network.fastjson.ResponseCallback;

/**
 * 精度统计helper
 */
public class StatisticHelper {
    /**
     * Created eagerly when the class loads; getInstance only returns it.
     */
    public static StatisticHelper statisticHelper = new StatisticHelper();
    private static final String TAG = "StatisticHelper";
    private SQLiteDatabase db;
    private NoteDao noteDao;
    private DaoMaster.DevOpenHelper helper;
    private String sessionFile = "sdk_session_file";
    /**
     * Batch threshold: an upload starts once count reaches this value, and setMaxStorageCount
     * changes it.
     */
    private int MAX_COUNT = 20;
    private String wifiSSID = "";
    private String userId = "";
    private String lat = "";
    private String lng = "";
    private String cityDomain = "";
    private boolean enableLog = false;
    private boolean enableId = false;
    private boolean isDebug = false;
    private Map<String, String> queryMap = new HashMap<>();

    private ActivityMonitor activityMonitor;

    private SessionIdGetter sessionIdGetter;
    /**
     * Filled once in init and embedded in every upload payload under "common".
     */
    JSONObject common = new JSONObject();
    /**
     * Counts tracks inserted since the last successful upload in this process. It starts at 0 on
     * each launch, so rows left from earlier runs are only sent once a new batch triggers.
     */
    private int count = 0;
    private Application application;
    /**
     * With one thread, tasks run one at a time in submission order, so one task's save and
     * threshold check finish before the next task starts.
     */
    private ExecutorService fixedThreadPool = Executors.newFixedThreadPool(1);
    private String ua;
    private List<String> PageTypeList = new ArrayList<>();

    public List<String> getPageTypeList() {
        return PageTypeList;
    }

    public void setPageTypeList(List<String> pageTypeList) {
        PageTypeList = pageTypeList;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public void setIsDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public boolean getIsDebug() {
        return this.isDebug;
    }

    public void setEnableId(boolean enableId) {
        this.enableId = enableId;
    }

    public void setMaxStorageCount(int count) {
        this.MAX_COUNT = count;
    }

    public static StatisticHelper getInstance() {
        return statisticHelper;
    }

    private StatisticHelper() {

    }

    /**
     * Written last in init; a thread that sees true through this volatile read also sees the
     * fields init wrote before it.
     */
    private volatile boolean isReady = false;

    /**
     * 第一步：初始SDK
     * @param commonConfig
     * 注意:
     * 1. CommonConfig 信息一定要配置完整 包括 Application (!important)
     * 2. 初始化放在 Application oncreate 正确
     */
    public void init(CommonConfig commonConfig) {
        application = commonConfig.application;
        activityMonitor = new ActivityMonitor();
        activityMonitor.monitor(application);
        sessionIdGetter = new SessionIdGetter(commonConfig.application, sessionFile);
        // A null value, such as friendlyName when there is no Bluetooth adapter, leaves that key
        // out of common, because JSONObject.put with null removes the name.
        try {
            common.put("app_id", commonConfig.appId);
            common.put("agency", commonConfig.channel);
            common.put("friendlyname", commonConfig.friendlyName);
            common.put("carrier", commonConfig.carrier);

            common.put("brand", commonConfig.brand);
            common.put("brand2", commonConfig.brand2);
            common.put("manufacturer", commonConfig.manufacturer);
            common.put("model", commonConfig.model);
            common.put("imei", commonConfig.imei);
            common.put("line",commonConfig.line);
            common.put("app_version", commonConfig.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The SSID is read only here, so every later track carries the value from init time.
        WifiManager wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (null != wifiInfo) {
            wifiSSID = wifiInfo.getSSID();
        }
        // initDB depends on helper. If opening the database throws, the exception is swallowed, db
        // stays null, and later ensureDbAndNoteDao calls retry the open.
        helper = new DaoMaster.DevOpenHelper(application, "app-statistic-db", null);
        initDB();
        ua = commonConfig.getUserAgent();
        isReady = true;
    }

    /**
     * Synchronized so that concurrent callers open the database and build the dao only once; each
     * step runs only while its field is still null.
     */
    private synchronized void initDB() {
        try {
            if (null == db) {
                db = helper.getWritableDatabase();
            }
        } catch (Exception e) {
        }
        if (db == null) {
            return;
        }

        if (noteDao == null) {
            DaoMaster daoMaster = new DaoMaster(new WcdbDatabase(db));
            DaoSession daoSession = daoMaster.newSession();
            noteDao = daoSession.getNoteDao();
        }
    }

    public Cursor getQuery() {
        // Rows are ordered by the id column ascending. The caller must close the returned cursor,
        // and null is returned if the database can't be opened.
        final String orderBy = NoteDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        if (ensureDbAndNoteDao()) {
            return db.query(noteDao.getTablename(), noteDao.getAllColumns(), null, null, null, null, orderBy);
        }
        return null;
    }

    public JSONObject getCommon() {
        return common;
    }

    /**
     * 若用户登录，请主动调用该方法，否则userId默认unknown
     * @param userId
     */
    public void setUserId(String userId) {
        // A null or empty id is stored as "unknown"; until the first call the field holds "".
        this.userId = TextUtils.isEmpty(userId) ? "unknown" : userId;
    }

    /**
     * 若用户登陆，请主动调用该方法，否则lat,lng默认为""
     * @param lat
     * @param lng
     */
    public void setLocation(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * 可选，默认为""
     * @param cityDomain
     */
    public void setCityDomain(String cityDomain) {
        this.cityDomain = cityDomain;
    }

    /**
     * 可选，默认为空map
     * @param query
     */
    public void setQueryMap(Map<String, String> query) {
        this.queryMap = query;
    }

    public Map<String, String> getQueryMap() {
        return this.queryMap;
    }

    /*
     * 已废弃，请使用asyncAdd
     * @param track
     */
    @Deprecated
    public void add(StatisticTrack track) {
        asyncAdd(track);
    }

    /**
     * Note：异步 存储与上报数据
     * @param track
     */
    public void asyncAdd(StatisticTrack track) {
        // The debug flag doubles as the upload-now flag, so in debug mode every track forces an
        // upload attempt.
        uploadImmediately(getIsDebug(), track);
    }

    /**
     * 立即上报数据到服务器
     *
     * @param statisticTrack
     * @param uploadNow      是否立即上传
     */
    public void uploadImmediately(boolean uploadNow, StatisticTrack statisticTrack) {
        // Before init, the track is not queued at all.
        if (isReady) {
            AddTraceTask task = new AddTraceTask(uploadNow, statisticTrack);
            fixedThreadPool.execute(task);
        } else {
            Log.w(TAG, "statisticHelper is not ready, call init() first");
        }
    }

    /**
     * Forces an upload without a new track: the task skips saving and, if count is above 0, raises
     * count to MAX_COUNT.
     */
    public void uploadImmediately() {
        uploadImmediately(true, null);
    }

    public String getSessionId() {
        return sessionIdGetter.getSessionId();
    }

    class AddTraceTask implements Runnable {
        private final StatisticTrack statisticTrack;
        private Long id = 0L;
        private boolean isUploadImmediately = false;

        public AddTraceTask(boolean isUploadImmediately, StatisticTrack statisticTrack) {
            this.statisticTrack = statisticTrack;
            this.isUploadImmediately = isUploadImmediately;
        }

        public void run() {
            if (statisticTrack != null) {
                saveTrack();
                if (enableLog) {
                    log(statisticTrack.getTrace().toString());
                }
            }
            // Forcing works by making the batch look full. With count at 0, nothing is uploaded
            // even if rows from earlier runs exist.
            if (isUploadImmediately && count > 0) {
                count = MAX_COUNT;
            }
            uploadTracks();
        }

        Long getId() {
            return id;
        }

        private void saveTrack() {
            // The session id is refreshed before it is read, so the track carries the current
            // session.
            sessionIdGetter.autoUpdateUUID();
            statisticTrack.setSessionId(getSessionId());
            statisticTrack.setWifiSSID(wifiSSID);
            statisticTrack.setUserId(userId);
            statisticTrack.setLocation(lat, lng);
            statisticTrack.setCityDomain(cityDomain);
            String text = statisticTrack.getTrace().toString();

            try {
                if (ensureDbAndNoteDao()) {
                    // count rises only when the insert succeeds; a SQLiteException leaves both
                    // count and the table unchanged.
                    id = noteDao.insert(new Note(null, text));
                    statisticTrack.setId(id);
                    count++;
                }
            } catch (SQLiteException e) {
            }
        }

        private void uploadTracks() {
            // isUploading blocks a second batch while one is in flight. After a failure, count
            // stays at or above MAX_COUNT, so the next task tries again.
            if (count >= MAX_COUNT && !isUploading) {
                isUploading = true;
                log("trackData is uploading");
                // Every stored row is read, not only MAX_COUNT of them; with MAX_COUNT 20 and 23
                // rows stored, all 23 are sent. selectKey records which ids went out.
                final StatisticItem statisticItem = getSelectLog();
                StatisticRequest.getInstance().upload(statisticItem.jsonObject, new ResponseCallback<BaseResponse>() {

                    @Override
                    protected void onSuccess(BaseResponse response) {
                        if (statisticItem.jsonObject != null) {
                            //上传成功进行回调
                            JSONArray jsonArray = statisticItem.jsonObject.optJSONArray(StatisticItem.KEY_TRACKINGS);
                            if (jsonArray != null && mUploadListener != null) {
                                mUploadListener.onUploadSuccessListening(jsonArray);
                            }
                        }
                        log(MAX_COUNT + "trackData uploaded");
                        // Rows saved after getSelectLog ran are not in selectKey, so they stay in
                        // the table and go out with a later batch.
                        count = 0;
                        isUploading = false;
                        deleteByKeyInTx(statisticItem.selectKey);
                    }

                    @Override
                    protected void onFail(int i, String s) {
                        log(MAX_COUNT + "trackData upload fail");
                        // On failure, both the rows and count are kept for the retry.
                        isUploading = false;
                    }
                });
            }
        }
    }

    /**
     * 待上传的日志数据
     */
    class StatisticItem {
        /**
         * The payload takes the form {"common": {...}, "trackings": [...]}, with trackArray filled
         * by addTrack.
         */
        JSONObject jsonObject = new JSONObject();
        SelectKey selectKey = new SelectKey();
        JSONArray trackArray = new JSONArray();
        private static final String KEY_TRACKINGS = "trackings";
        private static final String KEY_COMMON = "common";
        private static final String KEY_ID = "__id";

        StatisticItem(JSONObject common) {
            try {
                jsonObject.put(KEY_COMMON, common);
                jsonObject.put(KEY_TRACKINGS, trackArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void addTrack(long key, String json) {
            // The key is recorded before parsing, so a row whose text fails to parse is left out
            // of the payload but is still deleted after a successful upload.
            selectKey.addKeys(key);
            try {
                JSONObject jsonObject = new JSONObject(json);
                // When enableId is set, each track carries its row id under "__id".
                if (enableId) {
                    jsonObject.put(KEY_ID, key);
                }
                trackArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private UploadListener mUploadListener;

    public StatisticItem getSelectLog() {
        StatisticItem statisticItem = new StatisticItem(common);
        Cursor cursor = null;
        try {
            cursor = getQuery();
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    Long id = cursor.getLong(cursor.getColumnIndex(NoteDao.Properties.Id.columnName));
                    String text = cursor.getString(cursor.getColumnIndex(NoteDao.Properties.Text.columnName));
                    statisticItem.addTrack(id, text);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return statisticItem;
    }

    private void deleteByKeyInTx(Iterable<java.lang.Long> keys) {
        if (ensureDbAndNoteDao()) {
            noteDao.deleteByKeyInTx(keys);
        }
    }

    public void deleteByKey(Long id) {
        if (ensureDbAndNoteDao()) {
            noteDao.deleteByKey(id);
        }
    }

    public void deleteAll() {
        if (ensureDbAndNoteDao()) {
            noteDao.deleteAll();
        }
    }

    public void onStart() {
        sessionIdGetter.onStart();
    }

    public void onStop() {
        sessionIdGetter.onStop();
    }

    private boolean isUploading = false;

    /**
     * Holds the row ids placed in one payload and feeds them to deleteByKeyInTx after a successful
     * upload.
     */
    class SelectKey implements Iterable<Long> {
        private ArrayList<Long> keys = new ArrayList<>();

        public void addKeys(Long key) {
            keys.add(key);
        }

        @Override
        public Iterator<Long> iterator() {
            return keys.iterator();
        }
    }

    /**
     * Retries opening the database lazily, so a failed open at init can recover on a later call.
     */
    public boolean ensureDbAndNoteDao() {
        if (null == db || null == noteDao) {
            initDB();
        }
        return db != null && noteDao != null;
    }

    public void log(String message) {
        if (enableLog) {
            // Logged at error level, and only when enableLog is set.
            Log.e(TAG, message);
        }
    }

    public interface UploadListener {
        /**
         * 上传成功日志的监听
         * @param successArray 上传成功的日志
         */
        void onUploadSuccessListening(JSONArray successArray);
    }

    /**
     * Maps the active network to a label. For mobile networks: LTE that is not roaming gives "4G";
     * UMTS, HSDPA, or EVDO_0 that is not roaming gives "3G"; every other subtype, including
     * roaming LTE, gives "2G". With no application or no active network, the result is "none".
     */
    String getAPNType() {
        // Network Type
        String result = "none";
        if (application == null) {
            return result;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            return "none";
        }
        int nType = activeNetInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int subTye = activeNetInfo.getSubtype();
            TelephonyManager manager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
            if (subTye == TelephonyManager.NETWORK_TYPE_LTE && !manager.isNetworkRoaming()) {
                return "4G";
            }

            if ((subTye != TelephonyManager.NETWORK_TYPE_UMTS) && (subTye != TelephonyManager.NETWORK_TYPE_HSDPA)
                    && !((subTye == TelephonyManager.NETWORK_TYPE_EVDO_0) && !manager.isNetworkRoaming())) {
                if ((subTye == TelephonyManager.NETWORK_TYPE_GPRS) || (subTye == TelephonyManager.NETWORK_TYPE_EDGE)
                        || ((subTye == TelephonyManager.NETWORK_TYPE_CDMA) && !manager.isNetworkRoaming())) {
                    return "2G";
                }
            } else {
                return "3G";
            }

            return "2G";
        } else if (nType == ConnectivityManager.TYPE_WIMAX) {
            return "WIMAX";
        } else if (nType == ConnectivityManager.TYPE_ETHERNET) {
            return "ETHERNET";
        } else if (nType == ConnectivityManager.TYPE_BLUETOOTH) {
            return "BLUETOOTH";
        } else if (nType == ConnectivityManager.TYPE_VPN) {
            return "VPN";
        } else if (nType == ConnectivityManager.TYPE_DUMMY) {
            return "DUMMY";
        } else if (nType == ConnectivityManager.TYPE_MOBILE_DUN) {
            return "MOBILE_DUN";
        } else {
            return "other";
        }
    }

    public void setUploadListener(UploadListener uploadListener) {
        mUploadListener = uploadListener;
    }

    public String getUserAgent (){
        // Null until init has run.
        return ua;
    }

}
