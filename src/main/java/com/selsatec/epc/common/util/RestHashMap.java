package com.selsatec.epc.common.util;

import java.util.HashMap;

/**
 * 用于链式构造REST请求参数的HashMap（随后被转成JSON提交）。
 * <pre>
 * RestHashMap.n().p("uid", uid).p("nickName", nickName)
 * </pre>
 */
public class RestHashMap extends HashMap<String, Object> {

    /**
     * 新建一个空的参数表。
     */
    public static RestHashMap n() {
        return new RestHashMap();
    }

    /**
     * 放入一个参数并返回本对象，以便链式调用。
     */
    public RestHashMap p(String key, Object value) {
        this.put(key, value);
        return this;
    }
}
