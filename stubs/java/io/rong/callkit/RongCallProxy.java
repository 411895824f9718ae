// Stand-in for RongCloud CallKit (io.rong.callkit): written from the app's calls.
package io.rong.callkit;

import io.rong.calllib.IRongCallListener;

/**
 * Holds the app's call listener, the one that call events are reported to.
 */
public class RongCallProxy {

    private static final RongCallProxy INSTANCE = new RongCallProxy();
    private IRongCallListener mAppCallListener;

    public static RongCallProxy getInstance() {
        return INSTANCE;
    }

    public void setAppCallListener(IRongCallListener listener) {
        mAppCallListener = listener;
    }

    IRongCallListener getAppCallListener() {
        return mAppCallListener;
    }
}
