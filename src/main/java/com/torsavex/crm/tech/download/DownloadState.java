package com.torsavex.crm.tech.download;

/**
 * Local failure codes start at 600, above the HTTP status range, because onFailure also receives
 * HTTP status codes as errorCode.
 */
public final class DownloadState {
    /** 下载失败 本地SD卡错误 */
    public static final int LOCAL_SD_ERROR               = 600;
    /** 下载失败 下载URL或本地路径为空 */
    public static final int LOCAL_FILE_EMPTY             = 601;
    /** 下载失败 本地文件或目录无法创建 */
    public static final int LOCAL_FILE_CREATE_DIR_ERROR  = 602;
    /** 下载失败 创建下载文件失败 */
    public static final int LOCAL_FILE_CREATE_FILE_ERROR = 603;
    /** 下载失败 删除已有本地文件失败 */
    public static final int LOCAL_FILE_DELETE_ERROR      = 604;
    /** 下载失败 下载文件写入本地时出错 */
    public static final int LOCAL_FILE_WRITE_ERROR       = 605;
    /** 下载失败 文件校验失败 */
    public static final int MD5_VALIDITY_ERROR           = 606;

}
