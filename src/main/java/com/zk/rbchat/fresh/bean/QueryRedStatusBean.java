package com.zk.rbchat.fresh.bean;

public class QueryRedStatusBean {
    public static final String STATUS_AVAILABLE = "1";
    public static final String STATUS_FINISHED = "2";
    public static final String STATUS_EXPIRED = "3";

    private String status;
    private Boolean receive;

    public String getStatus() {
        return status == null ? "" : status;
    }

    public Boolean getReceive() {
        return receive;
    }

    public void setReceive(Boolean receive) {
        this.receive = receive;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Only an explicit TRUE counts, so a null receive means not received.
     */
    public boolean hasCurrentUserReceived() {
        return Boolean.TRUE.equals(receive);
    }

    public boolean isAvailable() {
        return STATUS_AVAILABLE.equals(getStatus());
    }

    public boolean canGrab() {
        return isAvailable() && !hasCurrentUserReceived();
    }

    /**
     * The label is empty when the current user has already received, even if the status is
     * finished or expired. It is also empty for status "1" and for any unknown value.
     */
    public String getStatusLabel() {
        if (hasCurrentUserReceived()) {
            return "";
        }
        // getStatus never returns null, so this switch cannot throw on a missing status.
        switch (getStatus()) {
            case STATUS_FINISHED:
                return "红包已被领完";
            case STATUS_EXPIRED:
                return "红包已过期";
            default:
                return "";
        }
    }
}
