package com.zk.rbchat.fresh.agora;

/**
 * Call descriptor turned into JSON with Gson and carried in intents and call requests.
 */
public class CallBean {

    private String roomId;
    private String gid;
    private int mode;
    private String clientUrl;
    private String fromUserId;
    private String fromUserName;
    private String toUserId;
    private String toUserName;
    private String token;

    /**
     * Only roomId, gid and clientUrl read as "" when unset; the user id, user name and token
     * getters can return null.
     */
    public String getRoomId() {
        return roomId == null ? "" : roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getGid() {
        return gid == null ? "" : gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getClientUrl() {
        return clientUrl == null ? "" : clientUrl;
    }

    public void setClientUrl(String clientUrl) {
        this.clientUrl = clientUrl;
    }

    /**
     * multiVideo sets 1 for multi-person calls; toCallP2P uses whatever mode its caller passes.
     */
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    /**
     * For group calls this holds several ids joined by OtherUtil.strListToString.
     */
    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
