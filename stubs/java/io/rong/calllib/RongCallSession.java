// Stand-in for RongCloud CallLib (io.rong.calllib): written from the app's calls.
package io.rong.calllib;

public class RongCallSession {

    private long mStartTime;
    private String mCallerUserId;

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public String getCallerUserId() {
        return mCallerUserId;
    }
}
