/*
 * Unchecked exception for a failure to turn a response string into a target type; DXObserver
 * routes it to `onFailure`.
 */
package com.dx168.framework.dxrpc;

public class ConvertException extends RuntimeException{
    public ConvertException(){
        super();
    }
    public ConvertException(String message){
        super(message);
    }
    public ConvertException(String message, Throwable cause){
        super(message, cause);
    }

    public ConvertException(Throwable cause) {super(cause);
    }
}
