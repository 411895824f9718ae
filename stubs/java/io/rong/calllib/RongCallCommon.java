// Stand-in for RongCloud CallLib (io.rong.calllib): written from the app's calls.
package io.rong.calllib;

public class RongCallCommon {

    public enum CallMediaType {
        AUDIO, VIDEO
    }

    public enum CallDisconnectedReason {
        CANCEL, REJECT, HANGUP, REMOTE_CANCEL, REMOTE_REJECT, REMOTE_HANGUP
    }

    public enum CallErrorCode {
        // There is no RongCloud call service behind this stand-in.
        SERVICE_UNAVAILABLE
    }
}
