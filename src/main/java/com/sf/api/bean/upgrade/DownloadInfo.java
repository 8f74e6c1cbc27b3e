/*
 * A mutable holder for one download's progress, with the URL, target path, total and read byte
 * counts and a percentage, plus toString for logging.
 */
package com.sf.api.bean.upgrade;

/**
 * Describe: 下载进度（断点下载的地址、保存路径、总长度、已读长度、进度百分比）
 */

public class DownloadInfo {
    private String url;
    private String savePath;
    /**
     * The total size in bytes, which stays 0 until set.
     */
    private long contentLength;
    private long readLength;
    /**
     * Stored as given and never derived here from readLength and contentLength; for example, 512
     * of 2048 bytes would be 25.
     */
    private int progress;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public long getReadLength() {
        return readLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        // Prints every field, so log lines show the full URL and save path.
        return "DownloadInfo{url='" + url + "', savePath='" + savePath + "', contentLength=" + contentLength
                + ", readLength=" + readLength + ", progress=" + progress + '}';
    }
}
