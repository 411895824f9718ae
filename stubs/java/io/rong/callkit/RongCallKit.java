// Stand-in for RongCloud CallKit (io.rong.callkit): written from the app's calls.
package io.rong.callkit;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

/**
 * Plain stand-in: no call is made. A small call window stands for the call screen: "Answered"
 * stands for the other side picking up, "Hang up" ends the call (a cancel when nobody answered).
 * The app's call listener hears of each step as it would from the call service.
 */
public class RongCallKit {

    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO
    }

    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
        IRongCallListener listener = RongCallProxy.getInstance().getAppCallListener();
        if (listener == null) {
            return;
        }
        RongCallSession session = new RongCallSession();
        boolean[] connected = {false};
        Dialog dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView callee = new TextView(context);
        callee.setText("Calling " + targetId);
        layout.addView(callee);
        Button answered = new Button(context);
        answered.setText("Answered");
        answered.setOnClickListener(v -> {
            connected[0] = true;
            answered.setEnabled(false);
            listener.onCallConnected(session, null);
        });
        layout.addView(answered);
        Button hangUp = new Button(context);
        hangUp.setText("Hang up");
        hangUp.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onCallDisconnected(session, connected[0] ? RongCallCommon.CallDisconnectedReason.HANGUP
                    : RongCallCommon.CallDisconnectedReason.CANCEL);
        });
        layout.addView(hangUp);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.show();
        listener.onCallOutgoing(session, null);
    }
}
