package com.example.http;

/**
 * 另一种响应格式：code（0 或 200 为成功，401 为登录失效）、message 和 data。
 * data is kept as JSON text, as in ResponseBean.
 */
public class ResponseBean2 {

    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
