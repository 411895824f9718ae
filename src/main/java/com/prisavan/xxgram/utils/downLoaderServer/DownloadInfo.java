/*
 * Immutable snapshot of one download, built by DownLoadManager for each chunk and once more at the
 * end; total is -1 in the per-chunk events when the server gave no length.
 */
package com.prisavan.xxgram.utils.downLoaderServer;

/**
 * State of one download: bytes so far, total bytes and the local file.
 */
public class DownloadInfo {
    private String url;
    private String localPath;
    private long total;
    private long progress;

    public DownloadInfo(String url, String localPath, long total, long progress) {
        this.url = url;
        this.localPath = localPath;
        this.total = total;
        this.progress = progress;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getTotal() {
        return total;
    }

    public long getProgress() {
        return progress;
    }
}
