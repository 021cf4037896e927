package com.dx168.gbquote.bean;

/**
 * A quote server answer: ret "0" is success, info the payload.
 */
public class BaseResponse<T> {
    /**
     * Kept as a string, so success is "0".equals(ret).
     */
    private String ret;
    private T info;

    public String getRet() {
        return ret;
    }
}
