// Stand-in for bizsocket's core.RequestInterceptedException (bizsocket is not served): the
// failure a cancelled request ends with.
package bizsocket.core;

public class RequestInterceptedException extends RuntimeException {
    public RequestInterceptedException(String message) {
        super(message);
    }
}
