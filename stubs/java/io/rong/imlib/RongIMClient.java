// Stand-in for RongCloud IMLib (io.rong.imlib): written from the app's calls.
package io.rong.imlib;

public class RongIMClient {

    public interface ConnectCallback {
        void onTokenIncorrect();

        void onSuccess(String userId);

        void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        // There is no RongCloud service behind this stand-in.
        SERVICE_UNAVAILABLE(-1);

        private final int mValue;

        ErrorCode(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }
}
