/*
 * Appends one preformatted log line to today's file in the directory given by RLogConfig, first
 * removing the oldest file when the count limit would be exceeded. RLog creates one instance per
 * accepted message and runs it on its single worker thread. The static lastWriteFailed flag is
 * shared by all instances. After a failed write, only the first failure is reported through
 * RLog.e, which itself queues another write, and a later successful write clears the flag.
 */
package com.cylavik.crm.tech.utils.log;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;

/**
 * logRunnable
 */
class RLogRunnable implements Runnable {
    /**
     * 日志内容
     */
    private String content;
    /**
     * Built from the configured file-name date pattern at construction; FileComparator uses it to
     * parse the date part of each file name.
     */
    private SimpleDateFormat dataFormat;
    private File file;
    private RandomAccessFile randomAccessFile;
    private static boolean lastWriteFailed;

    /**
     * constructor
     *
     * @param content 内容
     */
    public RLogRunnable(String content) {
        this.dataFormat = new SimpleDateFormat(RLogConfig.getInstance().getLogNameDate());
        this.content = content;
    }

    @Override
    public void run() {
        saveToFile();
    }

    /**
     * 保存到文件
     * !!!不允许在主线程中使用
     */
    private synchronized void saveToFile() {
        try {
            deleteFile();
            // Resolving the directory also creates it on first use, through RLogConfig.
            String filePath = RLogConfig.getInstance().getLogAbsoluteDir() + RLogConfig.getInstance().getLogFileName();
            file = new File(filePath);
            if (file.isDirectory()) {
                // 文件夹
                if (!file.exists()) {
                    file.mkdirs();
                }
            } else {
                //文件
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
            }

            randomAccessFile = new RandomAccessFile(file, "rw");
            // Seeking to the current length turns the read-write open into an append.
            randomAccessFile.seek(file.length());
            randomAccessFile.write(content.getBytes("utf-8"));
            randomAccessFile.write("\r\n".getBytes());
            lastWriteFailed = false;
        } catch (Exception e) {
            e.printStackTrace();
            if (!lastWriteFailed) {
                lastWriteFailed = true;
                RLog.e(e);
            }
        } finally {
            try {
                // If opening failed, the field is still null; the resulting exception is swallowed
                // like any other close error.
                randomAccessFile.close();
            } catch (Exception e) {
                // ignored
            }
        }
    }

    /**
     * 日志文件数量达到上限时，删除排序后的第一个日志文件
     */
    private void deleteFile() {
        File filePath = new File(RLogConfig.getInstance().getLogAbsoluteDir());
        if (filePath.isDirectory()) {
            File[] files = filePath.listFiles();
            // Every entry in the directory is counted, today's file once, whether or not it exists
            // yet. With the default 7, the oldest file is removed when today's write would make 8.
            boolean todayExists = new File(RLogConfig.getInstance().getLogAbsoluteDir() + RLogConfig.getInstance().getLogFileName()).exists();
            if (files != null && files.length + (todayExists ? 0 : 1) > RLogConfig.getInstance().getMaxLogFileSize()) {
                Arrays.sort(files, new FileComparator());
                // Only the first file after sorting, the one with the earliest name date, is
                // deleted on each write.
                files[0].delete();
            }
        }
    }

    /**
     * 格式化文件名称
     */
    private String getFileNameWithoutExtension(String fileName) {
        try {
            // Takes the text between the last '_' and the last '.', e.g. the date in
            // "sampleapp_<date>.log"; a name with no '.' throws here and yields "".
            return fileName.substring(fileName.lastIndexOf("_") + 1, fileName.lastIndexOf("."));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 按时间进行排序
     */
    class FileComparator implements Comparator<File> {
        @Override
        public int compare(File f1, File f2) {
            String dateStr1 = getFileNameWithoutExtension(f1.getName());
            String dateStr2 = getFileNameWithoutExtension(f2.getName());
            boolean date1before;
            try {
                // An earlier date gives -1 and an equal or later one gives 1; if either name fails
                // to parse, the result is 0.
                date1before = dataFormat.parse(dateStr1).before(dataFormat.parse(dateStr2));
            } catch (ParseException e) {
                return 0;
            }
            if (date1before) {
                return -1;
            } else {
                return 1;
            }
        }
    }
}
