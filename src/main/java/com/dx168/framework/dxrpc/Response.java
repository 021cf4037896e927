/*
 * Holds a raw response string, an optional typed data value, and five untyped slots that are
 * carried over when one Response is built from another. DXGsonResponseBodyConverter creates it
 * with only the string; DXObserver later fills in the data.
 */
package com.dx168.framework.dxrpc;

import java.io.Serializable;

public class Response<T> implements Serializable {
    private String responseString;
    private T data;

    /**
     * Free slots for extra values; the copy constructor carries all five over.
     */
    public Object obj1;
    public Object obj2;
    public Object obj3;
    public Object obj4;
    public Object obj5;

    public Response(String responseString) {
        this.responseString = responseString;
    }

    public Response(Response response) {
        this(response, null);
    }

    /**
     * Copies the string, data and slots from `response` when that is non-null, and then lets a
     * non-null `data` override the copied value; for example, `new Response<User>(r, null)` keeps
     * r's data.
     */
    public Response(Response response, T data) {
        if (response != null) {
            responseString = response.getResponseString();
            try {
                this.data = (T) response.getData();
            } catch (ClassCastException ce) {
                //nothing
            }
            obj1 = response.obj1;
            obj2 = response.obj2;
            obj3 = response.obj3;
            obj4 = response.obj4;
            obj5 = response.obj5;
        }
        if (data != null) {
            this.data = data;
        }
    }

    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
