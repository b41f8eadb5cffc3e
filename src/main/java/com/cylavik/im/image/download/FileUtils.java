/*
 * Builds storage paths under the external storage root's guagua folder, derives local file names
 * from urls, and reads and writes text files. getFileName turns a url into an md5 name that keeps
 * the url's extension. The folder getters combine with it into full paths, as getTextAllPathByUrl
 * does. isNull is the shared check for blank or "null" strings. The file helpers log their errors
 * and return false, empty or null instead of throwing.
 */
package com.cylavik.im.image.download;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Desc 文件工具类
 */
public class FileUtils {

    public static final int DEFAULT_SIZE = 512000;

    private static final String TAG = FileUtils.class.getSimpleName();

    private FileUtils() {
    }

    public static FileUtils getInstance() {
        return FileUtilsHolder.sInstance;
    }

    /**
     * 获取图像缓存的文件夹
     *
     * @return
     */
    public String getImageFilePath() {
        // The result is <external storage root>/guagua/imgs; the folder is not created here.
        String strFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/guagua";
        strFile = strFile + "/imgs";
        return strFile;
    }

    /**
     * 获取视频文件夹
     * @return
     */
    public String getVideoFilePath() {
        String strFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/guagua";
        strFile = strFile + "/video";
        return strFile;
    }

    /**
     * 获取text 文件的文件夹
     *
     * @return
     */
    public String getTxtFilePath() {
        String strFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/guagua";
        strFile = strFile + "/txts";
        return strFile;
    }

    /**
     * 获取图像 原图存储的文件夹
     *
     * @return
     */
    public String getOriginImgPath() {
        // Nested under the image folder, e.g. .../guagua/imgs/origin.
        return getImageFilePath() + "/origin";
    }

    /**
     * 通过远程图片地址获取本地模板的全路径
     *
     * @param netUrl
     * @return
     */
    public String getTextAllPathByUrl(String netUrl) {
        return getInstance().getTxtFilePath() + "/" + getInstance().getFileName(netUrl);
    }

    /**
     * 获取网络资源连接名的名字。 用Md5加密url地址，再拼上最后的 . 的后缀
     *
     * @param url
     * @return
     */
    public String getFileName(String url) {
        // Returns the MD5 hex of the full url plus the text from the last '.' of its last path
        // segment. For example, ".../a.jpg" gives a 32-character hex name plus ".jpg". A url
        // whose last path segment has no '.' gets no suffix.
        String result = "";
        if (!isNull(url)) {
            String fileName = "";
            String place;
            //区分图片和模板 的后缀
            String path = url.split("[?#]", 2)[0];
            int hostEnd = path.indexOf("://");
            hostEnd = hostEnd < 0 ? 0 : path.indexOf('/', hostEnd + 3);
            String name = hostEnd < 0 ? "" : path.substring(path.lastIndexOf('/') + 1);
            int dot = name.lastIndexOf('.');
            result = dot < 0 ? "" : name.substring(dot);
            fileName = Md5Utils.toMd5(url);
            // Md5Utils returns an empty string when hashing fails; the name then falls back to
            // fileName's hashCode, still followed by the suffix.
            if (!isNull(fileName)) {
                return fileName + result;
            } else {
                place = String.valueOf(fileName.hashCode());
                return place + result;
            }
        }
        // Reached only for a null, blank or "null" url, giving an empty name.
        return result;
    }

    public boolean isNull(String str) {
        // Only the blank check trims: "null" and "NULL" count as null, but " null " does not.
        return (null == str) || ("".equals(str.trim())) || ("null".equalsIgnoreCase(str));
    }

    public boolean isFileExists(String allPath) {
        if (isNull(allPath)) {
            return false;
        }
        File file = new File(allPath);
        return file.exists();
    }

    //把文件流写入文件
    public boolean writeStrToFile(String strSource, String filePath) {

        if (TextUtils.isEmpty(strSource) || TextUtils.isEmpty(filePath)) {
            return false;
        }
        BufferedWriter bw = null;
        try {
            File file = new File(filePath);
            // Missing parent folders are created first; an existing file is truncated by
            // FileWriter, not appended to.
            if (!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }
            //写入文件
            bw = new BufferedWriter(new FileWriter(file));
            bw.write(strSource);
            bw.flush();
        } catch (Exception e) {
            e.printStackTrace();
            com.tencent.mars.xlog.Log.printErrStackTrace(TAG, e, "");
            // Any failure returns false, including a bare file name whose getParent() is null.
            return false;
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    com.tencent.mars.xlog.Log.printErrStackTrace(TAG, e, "");
                }
            }
        }
        return true;
    }

    //读取文件返回字符串
    public String readFile(String filePath) {
        BufferedReader br = null;
        StringBuffer sb = new StringBuffer();
        try {
            br = new BufferedReader(new FileReader(filePath));
            char[] ch = new char[1024];
            int num = 0;
            while ((num = br.read(ch)) != -1) {
                sb.append(new String(ch, 0, num));
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.tencent.mars.xlog.Log.printErrStackTrace(TAG, e, "");
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    com.tencent.mars.xlog.Log.printErrStackTrace(TAG, e, "");
                }
            }
        }
        // Empty when the file cannot be opened, and only the text read so far when reading fails
        // partway.
        return sb.toString();
    }

    //读取文件返回字符流
    public BufferedReader read(String filePath) {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(filePath));
        } catch (Exception e) {
            e.printStackTrace();
            com.tencent.mars.xlog.Log.printErrStackTrace(TAG, e, "");
        }
        // Null when the file cannot be opened; on success the caller owns the reader and must
        // close it.
        return br;
    }

    private static class FileUtilsHolder {
        private static final FileUtils sInstance = new FileUtils();
    }
}
