/*
 * Delivers a raw reply body, or a bare notice that the request failed.
 */
package com.prisavan.xxgram.http;

public interface NormalResultCallbak {
    void onSuccess(String result);

    void onError();
}
