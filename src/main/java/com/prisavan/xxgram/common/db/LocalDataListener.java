/*
 * Callback that receives a locally loaded value of type T through success.
 */
package com.prisavan.xxgram.common.db;

/**
 * 本地数据监听器
 */
public interface LocalDataListener<T> {
    void success(T t);
}
