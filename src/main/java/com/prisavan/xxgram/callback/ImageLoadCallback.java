/*
 * Generic result callback: onSuccess receives the loaded value, onError an error message.
 */
package com.prisavan.xxgram.callback;

public interface ImageLoadCallback<T>{
    void onSuccess(T t);

    void onError(String e);
}
