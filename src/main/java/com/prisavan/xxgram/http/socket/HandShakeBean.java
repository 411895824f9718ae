/*
 * Holds the handshake body of device id, OS name, OS version and client version, all set once by
 * the constructor; SocketMsgUtils.sendShake fills it and fastjson serializes its public fields as
 * the frame body.
 */
package com.prisavan.xxgram.http.socket;

public class HandShakeBean {

    /**
     * deviceId :
     * osName : android
     * osVersion : 5.1
     * clientVersion : 1.0
     */

    public String deviceId;
    public String osName;
    public String osVersion;
    public String clientVersion;

    public HandShakeBean(String deviceId, String osName, String osVersion, String clientVersion) {

        this.deviceId = deviceId;
        this.osName = osName;
        this.osVersion = osVersion;
        this.clientVersion = clientVersion;

    }

}
