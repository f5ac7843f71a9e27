package com.example.http;

/**
 * 业务接口的通用响应：status（0 或 200 为成功，401 为登录失效）、msg 和 data。
 * data is kept as JSON text; fastjson writes an object or array value into it as its JSON string.
 */
public class ResponseBean {

    private int status;
    private String msg;
    private String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
