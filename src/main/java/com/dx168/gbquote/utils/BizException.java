package com.dx168.gbquote.utils;

/**
 * A request that the quote server or the caller's arguments refused.
 */
public class BizException extends RuntimeException {

    /**
     * Unchecked, so it can end a stream or a call without a throws clause.
     */
    public BizException(String message) {
        super(message);
    }
}
