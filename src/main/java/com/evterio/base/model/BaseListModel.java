package com.evterio.base.model;

import java.util.List;

/**
 * Response envelope whose data is a list: {code, message, data: [...]}; code 0 means success.
 * Subclasses bind T so that fastjson builds each element as that type.
 */
public class BaseListModel<T> {
    /**
     * Stays 0 when the JSON has no code.
     */
    private int code;
    /**
     * Null, not an empty list, when the JSON has no data.
     */
    private List<T> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
