package com.selsatec.framework.dto;

/**
 * 客户端提交给服务端 rest_post 接口的请求数据对象。
 * <p>
 * processorId / jobDispatchId / actionId 三个id共同决定由服务端的哪个处理器处理本次请求，
 * newData 为请求的业务数据（通常为JSON文本，或其加密后的文本）。
 * 本对象以JSON（字段名即JSON的key）发送给服务端。
 */
public class DataFromClient {
    /** 处理器id */
    private int processorId;
    /** 作业调度id */
    private int jobDispatchId;
    /** 动作id */
    private int actionId;
    /** 业务数据 */
    private String newData;
    /** 是否需要读取服务端的返回内容：false表示只提交、不读取返回数据 */
    private boolean doInput = true;

    /**
     * 创建一个新的请求对象，便于链式设置各参数。
     */
    public static DataFromClient n() {
        return new DataFromClient();
    }

    public DataFromClient setProcessorId(int processorId) {
        this.processorId = processorId;
        return this;
    }

    public DataFromClient setJobDispatchId(int jobDispatchId) {
        this.jobDispatchId = jobDispatchId;
        return this;
    }

    public DataFromClient setActionId(int actionId) {
        this.actionId = actionId;
        return this;
    }

    public DataFromClient setNewData(String newData) {
        this.newData = newData;
        return this;
    }

    public boolean isDoInput() {
        return doInput;
    }

    public DataFromClient setDoInput(boolean doInput) {
        this.doInput = doInput;
        return this;
    }
}
