package com.sollavio.shoppingguide.model.response;

/**
 * The server's answer: status 0 with data, or another status.
 */
public class ResponseData<T> {

    private int status;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
