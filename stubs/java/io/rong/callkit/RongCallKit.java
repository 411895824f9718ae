// Stand-in for RongCloud CallKit (io.rong.callkit): written from the app's calls.
package io.rong.callkit;

import android.content.Context;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallCommon;

/**
 * Plain stand-in: no call is made; the app's call listener is told the call service is
 * unavailable.
 */
public class RongCallKit {

    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO
    }

    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
        IRongCallListener listener = RongCallProxy.getInstance().getAppCallListener();
        if (listener != null) {
            listener.onError(RongCallCommon.CallErrorCode.SERVICE_UNAVAILABLE);
        }
    }
}
