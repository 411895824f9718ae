// Stand-in for RongCloud IMKit (io.rong.imkit): written from the app's calls.
package io.rong.imkit;

import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in: there is no RongCloud service, so a connect reports back at once: an empty
 * token as incorrect, any other as the service being unavailable. It keeps the other users' infos
 * that the app hands it for the call screen.
 */
public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private final Map<String, UserInfo> mUserInfos = new HashMap<>();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            callback.onTokenIncorrect();
        } else {
            callback.onError(RongIMClient.ErrorCode.SERVICE_UNAVAILABLE);
        }
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        mUserInfos.put(userInfo.getUserId(), userInfo);
    }
}
