/*
 * Runs a blocking HTTP download inside an Observable: download subscribes fetch on the io
 * scheduler, and fetch streams the response to disk, emitting a DownloadInfo after each chunk and
 * one final event before completing. An IOException thrown in fetch reaches the observer's onError
 * through Observable.create. The single instance holds no state of its own.
 */
package com.prisavan.xxgram.utils.downLoaderServer;

import com.prisavan.xxgram.base.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Downloads a file (HTTP GET) into Constants.FILE_MESSAGE_DOWNLOAD_PATH, named after the last
 * segment of the url. Progress and completion reach the observer on the main thread.
 */
public class DownLoadManager {
    private static DownLoadManager mInstance;

    public static synchronized DownLoadManager getInstance() {
        if (mInstance == null) {
            mInstance = new DownLoadManager();
        }
        return mInstance;
    }

    public void download(final String url, DownLoadObserver observer) {
        Observable.create((ObservableEmitter<DownloadInfo> emitter) -> fetch(url, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private void fetch(String url, ObservableEmitter<DownloadInfo> emitter) throws IOException {
        // Takes the text after the last slash and drops any query part, e.g. ".../files/a.png?x=1"
        // gives "a.png".
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        File file = new File(Constants.FILE_MESSAGE_DOWNLOAD_PATH, name);
        // The result of mkdirs is ignored, so a directory that cannot be made only shows up when
        // the FileOutputStream opens.
        file.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200, including other 2xx codes, fails the stream with an
            // IOException before anything is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // getContentLength returns -1 when the server sends no length, so total can be
            // negative in the progress events.
            long total = connection.getContentLength();
            long progress = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                // Checking isDisposed after each read stops the transfer once the subscriber
                // disposes.
                while ((len = in.read(buffer)) != -1 && !emitter.isDisposed()) {
                    out.write(buffer, 0, len);
                    progress += len;
                    emitter.onNext(new DownloadInfo(url, file.getPath(), total, progress));
                }
            } finally {
                in.close();
                out.close();
            }
            // With an unknown length the last event reports total equal to progress, so 5000 bytes
            // of unknown size end as 5000 of 5000.
            emitter.onNext(new DownloadInfo(url, file.getPath(), total < 0 ? progress : total, progress));
            emitter.onComplete();
        } finally {
            // Runs whether the status check or the copy throws.
            connection.disconnect();
        }
    }
}
