// Stands in for the cn.wildfirechat client model, written from the app's calls.
package cn.wildfirechat.message;

// respstatus 10 means the call was answered; duration is in seconds, as text.
public class VoiceCallMessageContent extends MessageContent {
    private int respstatus;
    private String duration;

    public int getRespstatus() {
        return respstatus;
    }

    public void setRespstatus(int respstatus) {
        this.respstatus = respstatus;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
