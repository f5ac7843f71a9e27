package com.selsatec.framework.dto;

/**
 * 服务端返回给客户端的数据对象。
 * <p>
 * success 表示服务端是否处理成功；returnValue 为返回的内容：成功时通常为JSON文本，
 * 失败时可能为失败提示信息。
 */
public class DataFromServer {
    /** 服务端是否处理成功 */
    private boolean success = false;
    /** 返回内容 */
    private Object returnValue = null;

    /**
     * 创建一个默认的失败结果（success=false、无返回内容）。
     */
    public static DataFromServer createDefaultFailed() {
        DataFromServer dfs = new DataFromServer();
        dfs.setSuccess(false);
        return dfs;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(Object returnValue) {
        this.returnValue = returnValue;
    }

    @Override
    public String toString() {
        return "DataFromServer{success=" + success + ", returnValue=" + returnValue + "}";
    }
}
