/*
 * Serializable chat message record: ids, sequence numbers, sender and receiver, conversation,
 * display flags and a content string. For file-type messages the content is JSON, and a
 * FileMsgEntity is derived from it in one of two ways. The full constructor uses GsonUtil, while
 * extractFileMsgEntity reads the fields by hand for msgType 101, 102, 103 and 111. Equality and
 * hash use only msgSvrId, so every record that keeps the default -1 equals every other such
 * record.
 */
package com.cylavik.im.model.entity.greenEntity;

import com.cylavik.im.model.local.util.EntityHelper;
import com.cylavik.im.model.utils.GsonUtil;
import com.tencent.mars.xlog.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天的消息记录
 */
public class ChatMsgEntity implements Serializable {

    /**
     * Fixed at 1L; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /** _id */
    private Long id;
    /** 服务器的请求ID  */
    private long msgSvrId = -1;
    /**  本地自增ID */
    private long msgLocalId;
    /** 消息类型 */
    private int msgType = 100;
    /** cmdid */
    private int cmdId;
    /** 服务器序列号 */
    private long serverSeq = 0;
    /** 本地序列号 */
    private long localSeq = 0;
    /** createTime  消息的创建时间 */
    private long createTime;
    /** 消息 */
    private String content = "";
    /** 发送状态*/
    private int sendState = 1;
    /** 会话 ID  用来区分不同的会话 */
    private long convId;
    /** 会话类型 */
    private int convType;
    /** 发消息的人 */
    private String from;
    /** 发消息的人 的name*/
    private String fromName;
    /** 发消息的人 的domain*/
    private String fromDomain;
    /** 发消息的人 的appId*/
    private String fromAppId;
    /** 收消息的人 */
    private String to;
    /** 收消息的人 的domain*/
    private int toDomain;
    /** 收消息的人 的appId*/
    private String toAppId;
    /** 是否显示发送时间 */
    private int showSendTime;
    /** 是否是@消息 */
    private boolean isAtMsg = false;
    /** 唯一id */
    private String guid;
    /**
     * Stored and returned as given; this class does not interpret it.
     */
    private String sceneId;
    /** 是否会话已读 */
    private Boolean isReadReceipt;
    /** 未读数*/
    private Integer unReadCnt;
    /** 对于群消息来说是否为已读 */
    private int isMsgRead;
    /** 群内部屏蔽用户*/
    private String maskGroup;
    /** 是否显示消息 */
    private int isShow = 0;
    /** 消息状态 */
    private int status = 0;
    /** 是否已删除*/
    private boolean isDeleted = false;

    /**
     * Free-form string; no method in this class parses it.
     */
    private String extra;
    /** 消息来源 */
    private int msgSource = 0;
    //是否为历史消息
    private boolean isHistoryMsg;
    // 语音消息识别结果
    private String voiceRecognize;
    /**
     * 默认-1
     */
    private int ctrlType = -1;
    // 好友头像
    private String fromAvatar;

    /**
     * Not a constructor argument. It stays null until the full constructor, setFileMsg or
     * extractFileMsgEntity fills it, and getFileMsg hides the null from callers.
     */
    private FileMsgEntity fileMsg;
    /**
     * 转发选择时是否勾选，true表示勾选，false表示不勾选
     */
    private boolean forwardSelected;

    /* 语音消息是否正在语音识别 */
    private boolean isVoiceRecognizing;

    /**
     * Leaves the field defaults: msgSvrId -1, msgType 100, sendState 1, content "", ctrlType -1
     * and fileMsg null.
     */
    public ChatMsgEntity() {

    }

    /**
     * Assigns every field except ctrlType, forwardSelected, isVoiceRecognizing and fileMsg. The
     * first three keep their defaults; fileMsg is derived from content at the end.
     */
    public ChatMsgEntity(Long id, long msgSvrId, long msgLocalId, int msgType, int cmdId,
                         long serverSeq, long localSeq, long createTime, String content,
                         int sendState, long convId, int convType,
                         String from, String fromName, String fromDomain, String fromAppId,
                         String to, int toDomain, String toAppId, int showSendTime, boolean isAtMsg, String guid,
                         String sceneId,  Boolean isReadReceipt,
                         Integer unReadCnt, int isMsgRead, String maskGroup, int isShow, int status, boolean isDeleted,
                         String extra, int msgSource, boolean isHistoryMsg,String voiceRecognize,String fromAvatar){
        this.id = id;
        this.msgSvrId = msgSvrId;
        this.msgLocalId = msgLocalId;
        this.msgType = msgType;
        this.cmdId = cmdId;

        this.serverSeq = serverSeq;
        this.localSeq = localSeq;
        this.createTime = createTime;
        this.content = content;
        this.sendState = sendState;

        this.convId = convId;
        this.convType = convType;
        this.from = from;
        this.fromName = fromName;
        this.fromDomain = fromDomain;
        this.fromAppId = fromAppId;
        this.to = to;
        this.toDomain = toDomain;
        this.toAppId = toAppId;
        this.showSendTime = showSendTime;
        this.isAtMsg = isAtMsg;
        this.guid = guid;
        this.sceneId = sceneId;
        this.isReadReceipt = isReadReceipt;
        this.unReadCnt = unReadCnt;
        this.isMsgRead = isMsgRead;
        this.maskGroup = maskGroup;
        this.isShow = isShow;
        this.status = status;
        this.isDeleted = isDeleted;

        this.extra = extra;
        this.msgSource = msgSource;
        this.isHistoryMsg = isHistoryMsg;
        this.voiceRecognize = voiceRecognize;
        this.fromAvatar = fromAvatar;
        // A content string that is not valid for FileMsgEntity is logged and swallowed, leaving
        // fileMsg null, so building a record never fails because of its content.
        try {
            // Reads msgType through getMsgType, so it must run after the assignment above; moved
            // earlier, it would test the default 100 instead.
            if (EntityHelper.getInstance().isFileMsg(getMsgType())) {
                fileMsg = GsonUtil.getInstance().toBean(content, FileMsgEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printErrStackTrace("msg", e, "");
        }
    }

    /**
     * Accepts null; getFileMsg then returns a new empty entity again.
     */
    public void setFileMsg(FileMsgEntity fileMsg) {
        this.fileMsg = fileMsg;
    }

    /**
     * When fileMsg is null, a new empty FileMsgEntity is returned but not stored. Changes made to
     * it are lost, and each call returns a different object.
     */
    public FileMsgEntity getFileMsg() {
        if (fileMsg == null) {
            return new FileMsgEntity();
        }
        return fileMsg;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getMsgSvrId() {
        return msgSvrId;
    }

    public void setMsgSvrId(long msgSvrId) {
        this.msgSvrId = msgSvrId;
    }

    public long getMsgLocalId() {
        return msgLocalId;
    }

    public void setMsgLocalId(long msgLocalId) {
        this.msgLocalId = msgLocalId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getCmdId() {
        return cmdId;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    /**
     * Returns a boxed Long even though the field is a primitive, so the value is never null.
     */
    public Long getServerSeq() {
        return serverSeq;
    }

    /**
     * Overloads setServerSeq(long) below. Passing a null Long here throws NullPointerException
     * when it is unboxed.
     */
    public void setServerSeq(Long serverSeq) {
        this.serverSeq = serverSeq;
    }

    public long getLocalSeq() {
        return localSeq;
    }

    /**
     * An int argument picks this overload and is widened to long; the result is the same as with
     * setLocalSeq(long).
     */
    public void setLocalSeq(int localSeq) {
        this.localSeq = localSeq;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public long getConvId() {
        return convId;
    }

    public void setConvId(long convId) {
        this.convId = convId;
    }

    public boolean isForwardSelected() {
        return forwardSelected;
    }

    public void setForwardSelected(boolean forwardSelected) {
        this.forwardSelected = forwardSelected;
    }

    public int getConvType() {
        return convType;
    }

    public void setConvType(int convType) {
        this.convType = convType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromDomain() {
        return fromDomain;
    }

    public void setFromDomain(String fromDomain) {
        this.fromDomain = fromDomain;
    }

    public String getFromAppId() {
        return fromAppId;
    }

    public void setFromAppId(String fromAppId) {
        this.fromAppId = fromAppId;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public int getToDomain() {
        return toDomain;
    }

    public void setToDomain(int toDomain) {
        this.toDomain = toDomain;
    }

    public String getToAppId() {
        return toAppId;
    }

    public void setToAppId(String toAppId) {
        this.toAppId = toAppId;
    }

    public int getShowSendTime() {
        return showSendTime;
    }

    public void setShowSendTime(int showSendTime) {
        this.showSendTime = showSendTime;
    }

    /**
     * Same field as isAtMsg(); setIsAtMsg and setAtMsg also both write it.
     */
    public boolean getIsAtMsg() {
        return this.isAtMsg;
    }

    public void setIsAtMsg(boolean isAtMsg) {
        this.isAtMsg = isAtMsg;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * May return null when the value was never set; unboxing it straight to boolean throws
     * NullPointerException. getReadReceipt returns the same field.
     */
    public Boolean getIsReadReceipt() {
        return this.isReadReceipt;
    }

    public void setIsReadReceipt(Boolean isReadReceipt) {
        this.isReadReceipt = isReadReceipt;
    }

    /**
     * May be null, for example after the no-arg constructor.
     */
    public Integer getUnReadCnt() {
        return unReadCnt;
    }

    public void setUnReadCnt(Integer unReadCnt) {
        this.unReadCnt = unReadCnt;
    }

    public int getIsMsgRead() {
        return isMsgRead;
    }

    public void setIsMsgRead(int isMsgRead) {
        this.isMsgRead = isMsgRead;
    }

    public String getMaskGroup() {
        return maskGroup;
    }

    public void setMaskGroup(String maskGroup) {
        this.maskGroup = maskGroup;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Same field as isDeleted(); setIsDeleted and setDeleted both write it.
     */
    public boolean getIsDeleted() {
        return this.isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getMsgSource() {
        return msgSource;
    }

    public void setMsgSource(int msgSource) {
        this.msgSource = msgSource;
    }

    /**
     * Same field as isHistoryMsg(); setIsHistoryMsg and setHistoryMsg both write it.
     */
    public boolean getIsHistoryMsg() {
        return isHistoryMsg;
    }

    public void setIsHistoryMsg(boolean isHistoryMsg) {
        this.isHistoryMsg = isHistoryMsg;
    }

    public String getVoiceRecognize() {
        return voiceRecognize;
    }

    public void setVoiceRecognize(String voiceRecognize) {
        this.voiceRecognize = voiceRecognize;
    }

    public int getCtrlType() {
        return ctrlType;
    }

    public void setCtrlType(int ctrlType) {
        this.ctrlType = ctrlType;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public void setFromAvatar(String avatar) {
        this.fromAvatar = avatar;
    }

    /**
     * Duplicate accessor for the field behind getIsReadReceipt, with the same null behaviour.
     */
    public Boolean getReadReceipt() {
        return isReadReceipt;
    }

    /**
     * Only this setter changes the flag; the full constructor leaves it false.
     */
    public void setVoiceRecognizing(boolean voiceRecognizing) {
        isVoiceRecognizing = voiceRecognizing;
    }

    public void setReadReceipt(Boolean readReceipt) {
        isReadReceipt = readReceipt;
    }

    public void setHistoryMsg(boolean historyMsg) {
        isHistoryMsg = historyMsg;
    }

    public void setAtMsg(boolean atMsg) {
        isAtMsg = atMsg;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setServerSeq(long serverSeq) {
        this.serverSeq = serverSeq;
    }

    public void setLocalSeq(long localSeq) {
        this.localSeq = localSeq;
    }

    public boolean isAtMsg() {
        return isAtMsg;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isHistoryMsg() {
        return isHistoryMsg;
    }

    public boolean isVoiceRecognizing() {
        return isVoiceRecognizing;
    }

    /**
     * Compares msgSvrId only, and getClass rejects subclasses. Two records with different content
     * but the same msgSvrId are equal, so a HashSet keeps only one of them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatMsgEntity that = (ChatMsgEntity) o;
        return msgSvrId == that.msgSvrId;
    }

    @Override
    public int hashCode() {
        // Folds the 64 bits into 32, consistent with equals. For msgSvrId -1: -1 >>> 32 is
        // 0xFFFFFFFF, the XOR gives 0xFFFFFFFF00000000, and the int cast keeps the low half, which
        // is 0.
        return (int) (msgSvrId ^ (msgSvrId >>> 32));
    }

    @Override
    public String toString() {
        // Includes the full content and fileMsg but leaves out fromAvatar.
        return "ChatMsgEntity{" +
                "id=" + id +
                ", msgSvrId=" + msgSvrId +
                ", msgLocalId=" + msgLocalId +
                ", msgType=" + msgType +
                ", cmdId=" + cmdId +
                ", serverSeq=" + serverSeq +
                ", localSeq=" + localSeq +
                ", createTime=" + createTime +
                ", content='" + content + '\'' +
                ", sendState=" + sendState +
                ", convId=" + convId +
                ", convType=" + convType +
                ", from='" + from + '\'' +
                ", fromName='" + fromName + '\'' +
                ", fromDomain='" + fromDomain + '\'' +
                ", fromAppId='" + fromAppId + '\'' +
                ", to='" + to + '\'' +
                ", toDomain=" + toDomain +
                ", toAppId='" + toAppId + '\'' +
                ", showSendTime=" + showSendTime +
                ", isAtMsg=" + isAtMsg +
                ", guid='" + guid + '\'' +
                ", sceneId='" + sceneId + '\'' +
                ", isReadReceipt=" + isReadReceipt +
                ", unReadCnt=" + unReadCnt +
                ", isMsgRead=" + isMsgRead +
                ", maskGroup='" + maskGroup + '\'' +
                ", isShow=" + isShow +
                ", status=" + status +
                ", isDeleted=" + isDeleted +
                ", extra='" + extra + '\'' +
                ", msgSource=" + msgSource +
                ", isHistoryMsg=" + isHistoryMsg +
                ", voiceRecognize='" + voiceRecognize + '\'' +
                ", fileMsg=" + fileMsg +
                ", forwardSelected=" + forwardSelected +
                ", ctrlType=" + ctrlType +
                ", isVoiceRecognizing=" + isVoiceRecognizing +
                '}';
    }

    /**
     * Rebuilds fileMsg from the JSON in content, but only for types that pass isFileMsg and are
     * 101, 102, 103 or 111. For any other type, or when parsing throws, fileMsg keeps its old
     * value, because setFileMsg is reached only at the end of each branch. filePath always starts
     * as a copy of url.
     */
    public void extractFileMsgEntity() {
        FileMsgEntity fileMsgEntity = new FileMsgEntity();
        if (EntityHelper.getInstance().isFileMsg(getMsgType())) {
            if (getMsgType() == 101) {  // 图片
                try {
                    JSONObject jsonObject = new JSONObject(getContent());
                    fileMsgEntity.setMsgId(getMsgSvrId());
                    fileMsgEntity.setUrl(jsonObject.optString("url"));
                    fileMsgEntity.setFilePath(fileMsgEntity.getUrl());
                    // optInt, optBoolean and optLong return 0, false and 0 for missing keys, so an
                    // image without "width" gets width 0 rather than an error.
                    fileMsgEntity.setWidth(jsonObject.optInt("width"));
                    fileMsgEntity.setHeight(jsonObject.optInt("height"));
                    fileMsgEntity.setIs_original(jsonObject.optBoolean("is_original"));
                    fileMsgEntity.setOriginal_size(jsonObject.optLong("original_size"));

                    setFileMsg(fileMsgEntity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (getMsgType() == 102) {  // 语音
                try {
                    JSONObject jsonObject = new JSONObject(getContent());
                    fileMsgEntity.setMsgId(getMsgSvrId());
                    fileMsgEntity.setUrl(jsonObject.optString("url"));
                    fileMsgEntity.setFilePath(fileMsgEntity.getUrl());
                    // The voice "length" value is stored as the size.
                    fileMsgEntity.setSize(jsonObject.optInt("length"));

                    setFileMsg(fileMsgEntity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (getMsgType() == 103) {  // 文件
                try {
                    JSONObject jsonObject = new JSONObject(getContent());
                    fileMsgEntity.setMsgId(getMsgSvrId());
                    // The has() checks mean a missing key leaves name or mimeType at
                    // FileMsgEntity's own value instead of the "" that optString would return.
                    if (jsonObject.has("name")) {
                        fileMsgEntity.setName(jsonObject.optString("name"));
                    }
                    if (jsonObject.has("type")) {
                        fileMsgEntity.setMimeType(jsonObject.optString("type"));
                    }
                    // optString returns "" when "url" is missing, and filePath then becomes "" as
                    // well.
                    fileMsgEntity.setUrl(jsonObject.optString("url"));
                    fileMsgEntity.setFilePath(fileMsgEntity.getUrl());
                    fileMsgEntity.setSize(jsonObject.optInt("size"));
                    setFileMsg(fileMsgEntity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (getMsgType() == 111) {  // 视频
                try {
                    JSONObject jsonObject = new JSONObject(getContent());
                    fileMsgEntity.setMsgId(getMsgSvrId());
                    fileMsgEntity.setUrl(jsonObject.optString("url"));
                    fileMsgEntity.setFilePath(fileMsgEntity.getUrl());
                    fileMsgEntity.setSize(jsonObject.optInt("size"));
                    // getInt and getString throw JSONException when "length" or "thumbnail" is
                    // missing. A video without either key therefore leaves fileMsg unchanged,
                    // while the other fields fall back to defaults.
                    fileMsgEntity.setVideoLenght(jsonObject.getInt("length"));
                    fileMsgEntity.setVideoThumbnailUrl(jsonObject.getString("thumbnail"));
                    fileMsgEntity.setVideoThumbnailFilePath(fileMsgEntity.getVideoThumbnailUrl());
                    fileMsgEntity.setVideoThumbnailWidth(jsonObject.optInt("thumbnail_width"));
                    fileMsgEntity.setVideoThumbnailHeight(jsonObject.optInt("thumbnail_height"));

                    setFileMsg(fileMsgEntity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
