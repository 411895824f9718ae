/*
 * Reports upload progress as a percentage, then the reply body or a failure.
 */
package com.prisavan.xxgram.http;

public interface FileProgressCallback {
    void onProgress(int progress);

    void onSuccess(String result);

    void onError();
}
