// Stand-in for RongCloud IMKit (io.rong.imkit): written from the app's calls.
package io.rong.imkit;

import io.rong.imlib.model.UserInfo;

/**
 * Holds the user shown on the call screen.
 */
public class RongContext {

    private static final RongContext INSTANCE = new RongContext();
    private UserInfo mCurrentUserInfo;

    public static RongContext getInstance() {
        return INSTANCE;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        mCurrentUserInfo = userInfo;
    }
}
