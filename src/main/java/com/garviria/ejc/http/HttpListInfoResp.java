/*
 * Response whose payload is a ListInfo of T; its no-argument constructor passes an empty string
 * and two nulls to the parent.
 */
package com.garviria.ejc.http;

import com.garviria.ejc.model.bean.HttpResp;
import com.garviria.ejc.model.bean.ListInfo;

public class HttpListInfoResp<T> extends HttpResp<ListInfo<T>> {

    public HttpListInfoResp() {
        super("", null, null);
    }
}
