package com.prisavan.xxgram.ui.mine.activity.bean;

/**
 * One preset secret from presetsecret/loadSecretRecords (result.rows): its record id, the secret
 * text and how many contacts it is linked to. The setters are for fastjson.
 */
public class PresetSecretBean {
    private int secretrecordid;
    private String secret;
    private int num;

    public int getSecretrecordid() {
        return secretrecordid;
    }

    public void setSecretrecordid(int secretrecordid) {
        this.secretrecordid = secretrecordid;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
