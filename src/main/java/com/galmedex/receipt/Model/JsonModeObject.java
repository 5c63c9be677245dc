package com.galmedex.receipt.Model;

/**
 * The server's single-object envelope: code 200 means success, msg carries the error.
 */
public class JsonModeObject<T> {
    private int code;
    private String msg;
    private T content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getContent() {
        return content;
    }
}
