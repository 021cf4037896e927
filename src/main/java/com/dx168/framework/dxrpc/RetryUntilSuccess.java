/*
 * Fixes the RetryWhenNetworkException settings to Integer.MAX_VALUE and 2000L.
 */
package com.dx168.framework.dxrpc;

public class RetryUntilSuccess extends RetryWhenNetworkException {

    public RetryUntilSuccess() {
        super(Integer.MAX_VALUE, 2000L);
    }
}
