/*
 * Appends one already formatted log line, plus CRLF, to the current day's file. It first deletes
 * the oldest file in the log directory when keeping it would exceed the configured count.
 * Instances run on RLog's single worker thread, which keeps writes from overlapping.
 */
package com.torsavex.crm.tech.log.rlog;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 一次写入多条日志时时可以设置RandomAccessFile的文件锁，函数需要做标识，指定能够多次写入
 */
class RLogRunnable implements Runnable {
    private File file;
    private String content;
    private SimpleDateFormat dataFormat = new SimpleDateFormat(RLogConfig.getInstance().getLogNameDate());
    private RandomAccessFile randomAccessFile;
    /**
     * Shared across instances so that only the first failure in a row is logged through RLog.e.
     * That call queues another RLogRunnable, so logging every failure would keep queuing failing
     * writes. A successful write resets it.
     */
    private static boolean lastWriteFailed;

    public RLogRunnable(String content) {
        this.content = content;
    }

    @Override
    public void run() {
        saveToFile();
    }

    private synchronized void saveToFile() {
        try {
            //获取最多保存多少个文件，若文件数量大于规定数量，则删除最旧的一个，保证数量在规定范围之内
            deleteFile();
            String path = RLogConfig.getInstance().getLogAbsoluteDir() + RLogConfig.getInstance().getLogFileName();
            file = new File(path);
            if (file.isDirectory()) {
                if (!file.exists()) {
                    file.mkdirs();
                }
            } else {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
            }
            randomAccessFile = new RandomAccessFile(file, "rw");
            // Seeking to the current length makes the write an append, since rw mode opens at
            // offset 0 without truncating.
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
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 删除最旧的日志文件
     */
    private void deleteFile() {
        File dir = new File(RLogConfig.getInstance().getLogAbsoluteDir());
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                boolean todayExists = new File(RLogConfig.getInstance().getLogAbsoluteDir() + RLogConfig.getInstance().getLogFileName()).exists();
                // The +1 counts the file this write is about to create. With a maximum of 7 and 7
                // files present, a missing file for today gives 8 > 7, so the oldest is removed;
                // if today's file exists, 7 is not over and nothing is deleted. Every directory
                // entry counts.
                if (files.length + (todayExists ? 0 : 1) > RLogConfig.getInstance().getMaxLogFileSize()) {
                    // Ascending by last-modified time, so index 0 is the oldest.
                    Arrays.sort(files, new FileComparator());
                    files[0].delete();
                }
            }
        }
    }

    class FileComparator implements Comparator<File> {
        @Override
        public int compare(File file1, File file2) {
            try {
                return file1.lastModified()
                        > file2.lastModified() ? 1 : -1;
            } catch (Exception e) {
                return 0;
            }
        }

    }
}
