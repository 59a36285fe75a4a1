package com.evterio.base.model;

/**
 * Response envelope {code, message, data}; code 0 means success. Subclasses bind T ({@code
 * extends BaseBodyDataModel<ModuleDetailModel>}) so that fastjson builds data as that type.
 */
public class BaseBodyDataModel<T> {
    /**
     * Stays 0 when the JSON has no code, which reads as success.
     */
    private int code;
    private String message;
    /**
     * Null when the JSON has no data.
     */
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
