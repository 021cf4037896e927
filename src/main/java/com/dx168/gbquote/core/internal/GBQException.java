/*
 * Unchecked exception whose public cmd field lets a thrower attach the related command object
 * alongside the message or cause.
 */
package com.dx168.gbquote.core.internal;

public class GBQException extends RuntimeException {

    public Object cmd;

    public GBQException() {
    }

    public GBQException(String detailMessage) {
        super(detailMessage);
    }

    public GBQException(Throwable throwable) {
        super(throwable);
    }

}
