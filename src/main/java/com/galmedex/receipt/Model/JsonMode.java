package com.galmedex.receipt.Model;

import java.util.List;

/**
 * The server's list envelope: code 200 means success, msg carries the error, content the list.
 */
public class JsonMode<T> {
    private int code;
    private String msg;
    private List<T> content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getContent() {
        return content;
    }
}
