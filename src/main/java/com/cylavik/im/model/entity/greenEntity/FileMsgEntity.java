/*
 * Holds the attachment data for one file, image or video message: remote url, local paths, size,
 * dimensions, video length, thumbnail details and download progress. Several boxed fields are read
 * through getters that turn null into false or 0, so callers get plain values without null checks.
 * The long constructor fills every stored field from given values, and the two-argument
 * constructor copies an attachment description onto another message id. isRightPath tells whether
 * filePath looks like a usable local path rather than an empty or all-digit value.
 */
package com.cylavik.im.model.entity.greenEntity;

import android.text.TextUtils;

import java.io.Serializable;

public class FileMsgEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * No constructor fills this; it is set only through setThumbBytes and stays null otherwise.
     */
    private byte[] thumbBytes;
    private Long id;
    private long msgId;
    /**
     * These three start as empty strings only on the no-arg path; the long constructor and the
     * setters can store null over them.
     */
    private String url = "";
    private String filePath = "";
    private String miniImgPath = "";
    private String name;
    private long size;
    private int width;
    private int height;
    private String mimeType;
    private long addTime;
    /**
     * Starts false, but the long constructor or setter can store null, which getIs_original then
     * reports as false.
     */
    private Boolean is_original = false;
    private Long original_size;
    private String thumbPath;
    private Integer localRes;
    private Integer videoLenght;
    private String videoThumbnailFilePath;
    private String videoThumbnailUrl;

    private String extra;

    private Integer videoThumbnailWidth;
    private Integer videoThumbnailHeight;

    /**
     * Unlike most other boxed fields, its getter returns it as stored, so a null passed to the
     * long constructor reaches callers unchanged.
     */
    private Long downlaodedSize = 0L; // 下载到了本地的大小

    /**
     * No constructor sets this flag, so every new or copied entity starts with false.
     */
    private boolean isNeedShowProgress; // 是否需要显示进度条


    private String isPrivate;

    public FileMsgEntity() {
    }


    /**
     * Copies the descriptive fields of f under a new msgId. id, thumbBytes, downlaodedSize and
     * isNeedShowProgress are not copied and keep their field defaults, and localRes is copied
     * as-is with no null-to-0 step.
     */
    public FileMsgEntity(long msgId, FileMsgEntity f) {
        this.msgId = msgId;
        this.url = f.url;
        this.miniImgPath = f.miniImgPath;
        this.name = f.name;
        this.filePath = f.filePath;
        this.size = f.size;
        this.width = f.width;
        this.height = f.height;
        this.mimeType = f.mimeType;
        this.addTime = f.addTime;
        this.is_original = f.is_original;
        this.original_size = f.original_size;
        this.thumbPath = f.thumbPath;
        this.localRes = f.localRes;
        this.videoLenght = f.videoLenght;
        this.videoThumbnailFilePath = f.videoThumbnailFilePath;
        this.videoThumbnailUrl = f.videoThumbnailUrl;
        this.videoThumbnailWidth = f.videoThumbnailWidth;
        this.videoThumbnailHeight = f.videoThumbnailHeight;
        this.isPrivate = f.isPrivate;
        this.extra = f.getExtra();
    }

    /**
     * Assigns every stored field from the arguments in one pass. Null strings replace the ""
     * defaults, and apart from localRes, boxed arguments are kept as given.
     */
    public FileMsgEntity(Long id, long msgId, String url,String filePath, String miniImgPath, String name,
            long size, int width, int height, String mimeType, long addTime, String extra, Long downlaodedSize, Boolean is_original, Long original_size, String thumbPath, Integer localRes, Integer videoLenght,
            String videoThumbnailFilePath, String videoThumbnailUrl, Integer videoThumbnailWidth, Integer videoThumbnailHeight, String isPrivate) {
        this.id = id;
        this.msgId = msgId;
        this.url = url;
        this.filePath = filePath;
        this.miniImgPath = miniImgPath;
        this.name = name;
        this.size = size;
        this.width = width;
        this.height = height;
        this.mimeType = mimeType;
        this.addTime = addTime;
        this.extra = extra;
        this.downlaodedSize = downlaodedSize;
        this.is_original = is_original;
        this.original_size = original_size;
        this.thumbPath = thumbPath;
        // A null localRes is stored as 0 here, so the raw field and getLocalRes agree for entities
        // built this way.
        this.localRes = localRes == null ? 0 : localRes;
        this.videoLenght = videoLenght;
        this.videoThumbnailFilePath = videoThumbnailFilePath;
        this.videoThumbnailUrl = videoThumbnailUrl;
        this.videoThumbnailWidth = videoThumbnailWidth;
        this.videoThumbnailHeight = videoThumbnailHeight;
        this.isPrivate = isPrivate;
    }

    public byte[] getThumbBytes() {
        return thumbBytes;
    }

    public void setThumbBytes(byte[] thumbBytes) {
        this.thumbBytes = thumbBytes;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMiniImgPath() {
        return miniImgPath;
    }

    public void setMiniImgPath(String miniImgPath) {
        this.miniImgPath = miniImgPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public Boolean getIs_original() {
        // Maps a null flag to false, so callers can unbox the result without a null check.
        return is_original == null ? false : is_original;
    }

    public void setIs_original(Boolean is_original) {
        this.is_original = is_original;
    }

    public Long getOriginal_size() {
        // The int literal 0 is boxed as a Long here, so a null original_size returns 0L.
        return original_size == null ? 0 : original_size;
    }

    public void setOriginal_size(Long original_size) {
        this.original_size = original_size;
    }


    public Integer getVideoLenght() {
        // A null length reads as 0; the thumbnail width and height getters below follow the same
        // rule.
        return videoLenght == null ? 0 : videoLenght;
    }

    public void setVideoLenght(Integer videoLenght) {
        this.videoLenght = videoLenght;
    }

    public String getVideoThumbnailFilePath() {
        return videoThumbnailFilePath;
    }

    public void setVideoThumbnailFilePath(String videoThumbnailFilePath) {
        this.videoThumbnailFilePath = videoThumbnailFilePath;
    }

    public String getVideoThumbnailUrl() {
        return videoThumbnailUrl;
    }

    public void setVideoThumbnailUrl(String videoThumbnailUrl) {
        this.videoThumbnailUrl = videoThumbnailUrl;
    }

    public Integer getVideoThumbnailWidth() {
        return videoThumbnailWidth == null ? 0 : videoThumbnailWidth;
    }

    public void setVideoThumbnailWidth(Integer videoThumbnailWidth) {
        this.videoThumbnailWidth = videoThumbnailWidth;
    }

    public Integer getVideoThumbnailHeight() {
        return videoThumbnailHeight == null ? 0 : videoThumbnailHeight;
    }

    public void setVideoThumbnailHeight(Integer videoThumbnailHeight) {
        this.videoThumbnailHeight = videoThumbnailHeight;
    }

    /**
     * Returns true only when filePath is non-empty and contains some non-digit character.
     */
    public boolean isRightPath() {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        // An all-digit value is rejected, e.g. "12345" gives false, while "/sdcard/a.jpg" passes
        // both checks and gives true.
        if (TextUtils.isDigitsOnly(filePath)) {
            return false;
        }

        return true;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Long getDownlaodedSize() {
        // Returns the raw value with no null default.
        return downlaodedSize;
    }

    public void setDownlaodedSize(Long downlaodedSize) {
        this.downlaodedSize = downlaodedSize;
    }

    public boolean isNeedShowProgress() {
        return isNeedShowProgress;
    }

    public void setNeedShowProgress(boolean needShowProgress) {
        isNeedShowProgress = needShowProgress;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public Integer getLocalRes() {
        // The setter can store null, so the getter still maps null to 0.
        return localRes == null ? 0 : localRes;
    }

    public void setLocalRes(Integer localRes) {
        this.localRes = localRes;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }
}
