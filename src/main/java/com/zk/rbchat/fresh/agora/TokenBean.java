package com.zk.rbchat.fresh.agora;

/**
 * Answer of the "live/token" request: the access token for joining a call room.
 */
public class TokenBean {

    private String token;

    public String getToken() {
        return token;
    }
}
