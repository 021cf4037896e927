// Stand-in for bizsocket's tcp.Request (bizsocket is not served): a command and its body, with
// the tag that cancel() and unsubscribe() match.
package bizsocket.tcp;

import okio.ByteString;

public class Request {
    private final Object tag;
    private final int command;
    private final ByteString body;

    private Request(Builder builder) {
        tag = builder.tag;
        command = builder.command;
        body = builder.body;
    }

    public Object tag() {
        return tag;
    }

    public int command() {
        return command;
    }

    public ByteString body() {
        return body;
    }

    /** Nothing in this stand-in attaches values to a request, so every key reads as null. */
    public Object getFromAttach(String key) {
        return null;
    }

    public static class Builder {
        private Object tag;
        private int command;
        private ByteString body;

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder command(int command) {
            this.command = command;
            return this;
        }

        public Builder body(ByteString body) {
            this.body = body;
            return this;
        }

        public Builder utf8body(String body) {
            return body(body == null ? null : ByteString.encodeUtf8(body));
        }

        public Request build() {
            return new Request(this);
        }
    }
}
