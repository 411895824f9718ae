// Stand-in for RongCloud IMKit (io.rong.imkit): written from the app's calls.
package io.rong.imkit;

import android.text.TextUtils;

import io.rong.imlib.RongIMClient;

/**
 * Plain stand-in: there is no RongCloud service, so a connect reports back at once: an empty
 * token as incorrect, any other as the service being unavailable.
 */
public class RongIM {

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            callback.onTokenIncorrect();
        } else {
            callback.onError(RongIMClient.ErrorCode.SERVICE_UNAVAILABLE);
        }
    }
}
