/*
 * Unchecked exception for business-rule failures; its four constructors pass their arguments
 * straight to RuntimeException.
 */
package com.dx168.gbquote.core;

public class GBBizException extends RuntimeException {

    public GBBizException() {
        super();
    }

    public GBBizException(String message) {
        super(message);
    }

    public GBBizException(String message, Throwable cause) {
        super(message, cause);
    }

    public GBBizException(Throwable cause) {
        super(cause);
    }
}
